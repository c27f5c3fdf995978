// Stand-in for the scene-graph toolkit: replaces its bounding box action (no box is computed here).
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoGetBoundingBoxAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.getBoundingBox(this);
	}
}
