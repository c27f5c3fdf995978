// Stand-in for the scene-graph toolkit: replaces its path to a picked node.
package com.calnedor.inventor;

/**
 * The path to a picked node.
 */
public class SoPath
{
	/** The whole path, hidden nodes included. */
	public final SoGeneralPath full;

	SoPath(SoGeneralPath full)
	{
		this.full = full;
	}
}
