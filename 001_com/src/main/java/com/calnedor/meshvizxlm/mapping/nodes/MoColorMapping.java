package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;

import java.awt.Color;

/**
 * Base class for the Color Mapping Nodes
 *
 * The actual mapping nodes must inherit this node class.
 *
 */
public abstract class MoColorMapping extends MoActionNode
{

	/**
	 * The color mapping encapsulated by this node
	 */
	public MiColorMapping<Double, Color> colorMapping = null;

	/**
	 * Default constructor.
	 */
	public MoColorMapping()
	{}

	/**
	 * Sets the color mapping in the action's state, if one is defined
	 *
	 * @param action
	 *        Action
	 */
	@Override
	public void doAction(SoAction action)
	{
		if (this.colorMapping != null)
			MoColorMappingElement.set(action.getState(), this, this.colorMapping);

	}

}
