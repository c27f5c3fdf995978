// Stand-in for the scene-graph toolkit: replaces its search action (only its element enabling is used).
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoSearchAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.doAction(this);
	}
}
