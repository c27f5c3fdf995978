// Stand-in for the scene-graph toolkit: replaces its render action (nothing is drawn here).
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoGLRenderAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.GLRender(this);
	}
}
