// Stand-in for the scene-graph toolkit: replaces its full path to a picked node.
package com.calnedor.inventor;

import com.calnedor.inventor.nodes.SoNode;

/**
 * The path to a picked shape. Only its tail, the shape itself, is kept: it is all the project reads.
 */
public class SoGeneralPath
{
	private final SoNode tail;

	SoGeneralPath(SoNode tail)
	{
		this.tail = tail;
	}

	/**
	 * Returns the last node of the path: the picked shape.
	 */
	public SoNode getTail()
	{
		return tail;
	}
}
