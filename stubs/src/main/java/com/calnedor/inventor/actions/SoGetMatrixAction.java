// Stand-in for the scene-graph toolkit: replaces its matrix action (no matrix is computed here).
package com.calnedor.inventor.actions;

import com.calnedor.inventor.nodes.SoNode;

public class SoGetMatrixAction extends SoAction
{
	@Override
	public void forwardTraversal(SoNode node)
	{
		node.getMatrix(this);
	}
}
