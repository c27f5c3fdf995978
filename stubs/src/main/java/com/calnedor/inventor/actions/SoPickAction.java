// Stand-in for the scene-graph toolkit: replaces its pick action.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoPickAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.pick(this);
	}
}
