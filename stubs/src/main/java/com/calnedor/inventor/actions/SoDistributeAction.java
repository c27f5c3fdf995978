// Stand-in for the scene-graph toolkit: replaces its distribute action.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoDistributeAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.distribute(this);
	}
}
