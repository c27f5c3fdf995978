// Stand-in for the scene-graph toolkit: replaces its field of shader parameters.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.nodes.SoShaderParameter1f;

/**
 * A field holding the parameters of a shader.
 */
public class SoMFUniformShaderParameter extends SoMField<SoShaderParameter1f>
{
	public SoMFUniformShaderParameter(SoFieldContainer container, String name, FieldTypes type)
	{
		super(container, name, type);
	}

	/**
	 * Adds a parameter after the others.
	 */
	public void addShaderParameter(SoShaderParameter1f parameter)
	{
		set1Value(getNum(), parameter);
	}
}
