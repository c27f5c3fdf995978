// Stand-in for the scene-graph toolkit: replaces its callback action.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoCallbackAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.callback(this);
	}
}
