// Stand-in for the scene-graph toolkit: replaces the base class of its shaders.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoMFUniformShaderParameter;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSField;

/**
 * A shader: its source and parameters. Nothing is compiled here.
 */
public abstract class SoShaderObject extends SoNode
{
	/** Languages of the source. */
	public enum SourceTypes
	{
		GLSL_PROGRAM
	}

	public SoSField<String> sourceProgram = new SoSField<>(this, "sourceProgram", EXPOSED_FIELD, "");
	public SoMFUniformShaderParameter parameter = new SoMFUniformShaderParameter(this, "parameter", EXPOSED_FIELD);
	public SoSFBool isActive = new SoSFBool(this, "isActive", EXPOSED_FIELD, true);
}
