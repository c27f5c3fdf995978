package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;

/**
 * Node that chooses how the extractors bind the data they extract: per cell, per node, or as
 * the data set says (AUTO).
 */
public class MoDataBinding extends MoActionNode
{
	/**
	 * This is separate from the data sets' own binding. AUTO defers to that binding.
	 */
	public enum DataBinding
	{
		AUTO,
		PER_CELL,
		PER_NODE
	}

	/**
	 * The binding set in the state.
	 */
	public DataBinding value = DataBinding.AUTO;

	@Override
	public void doAction(SoAction action)
	{
		// Later nodes of the same traversal read the binding from the state.
		MoDataBindingElement.set(action.getState(), this, value);
	}
}
