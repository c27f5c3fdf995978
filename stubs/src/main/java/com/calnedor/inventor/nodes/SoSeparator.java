// Stand-in for the scene-graph toolkit: replaces its separator group.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.actions.SoAction;

/**
 * A group that keeps what its children set in the state from the nodes after it.
 */
public class SoSeparator extends SoGroup
{
	/**
	 * Traverses the children between a push and a pop of the state.
	 */
	@Override
	public void doAction(SoAction action)
	{
		action.getState().push();
		super.doAction(action);
		action.getState().pop();
	}
}
