// Stand-in for the scene-graph toolkit: replaces its float shader parameter.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSField;

/**
 * A named float passed to a shader.
 */
public class SoShaderParameter1f extends SoNode
{
	public SoSField<String> name = new SoSField<>(this, "name", EXPOSED_FIELD, "");
	public SoSFFloat value = new SoSFFloat(this, "value", EXPOSED_FIELD, 0);
}
