// Stand-in for the scene-graph toolkit: replaces its primitive count action (nothing is counted here).
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoGetPrimitiveCountAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.getPrimitiveCount(this);
	}
}
