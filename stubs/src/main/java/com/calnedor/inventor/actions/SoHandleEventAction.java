// Stand-in for the scene-graph toolkit: replaces its event action.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoHandleEventAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.handleEvent(this);
	}
}
