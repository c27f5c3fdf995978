// Stand-in for the scene-graph toolkit: replaces its pick style node.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.elements.SoPickStyleElement;
import com.calnedor.inventor.fields.SoSFEnum;

/**
 * Whether the shapes that follow can be picked.
 */
public class SoPickStyle extends SoNode
{
	/** Ways of picking a shape: by its geometry, or not at all. */
	public enum Styles
	{
		SHAPE, UNPICKABLE
	}

	public SoSFEnum<Styles> style = new SoSFEnum<>(this, "style", EXPOSED_FIELD, Styles.class, Styles.SHAPE);

	/**
	 * Sets the pick style of the shapes that follow in the state.
	 */
	@Override
	public void doAction(SoAction action)
	{
		SoPickStyleElement.set(action.getState(), this, style.getValue());
	}
}
