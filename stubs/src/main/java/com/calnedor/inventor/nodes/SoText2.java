// Stand-in for the scene-graph toolkit: replaces its screen-aligned text node.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoSField;

/**
 * A text shown facing the screen; nothing is drawn here.
 */
public class SoText2 extends SoNode
{
	public SoSField<String> string = new SoSField<>(this, "string", EXPOSED_FIELD, "");
}
