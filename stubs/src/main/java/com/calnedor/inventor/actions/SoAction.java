// Stand-in for the scene-graph toolkit: replaces the base class of its traversal actions.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

/**
 * A traversal of a scene graph: apply makes a new state and traverses the node, and each action
 * calls the node method made for it (GLRender, rayPick, ...).
 */
public abstract class SoAction
{
	private SoState state;

	/**
	 * Every element is available in the state of every action here, so there is nothing to enable.
	 */
	public static void enableElement(Class<? extends SoElement> elementClass, int stackIndex)
	{}

	/**
	 * Traverses the scene graph under node with a new state.
	 */
	public void apply(SoNode node)
	{
		state = new SoState();
		forwardTraversal(node);
	}

	/**
	 * Returns the state that all nodes share during the current traversal.
	 */
	public SoState getState()
	{
		return state;
	}

	/**
	 * Traverses node with this action and the current state.
	 */
	public abstract void forwardTraversal(SoNode node);
}
