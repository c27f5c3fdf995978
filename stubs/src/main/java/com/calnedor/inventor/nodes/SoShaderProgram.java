// Stand-in for the scene-graph toolkit: replaces its shader program node.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoMField;
import com.calnedor.inventor.fields.SoSFBool;

/**
 * The shaders used for the shapes that follow; nothing is drawn here.
 */
public class SoShaderProgram extends SoNode
{
	public SoSFBool generateTransparency = new SoSFBool(this, "generateTransparency", EXPOSED_FIELD, false);
	public SoMField<SoShaderObject> shaderObject = new SoMField<>(this, "shaderObject", EXPOSED_FIELD);

	/**
	 * Makes a vertex shader of the given source and puts it at index in shaderObject.
	 */
	public SoVertexShader setVertexShader(int index, String source, SoShaderObject.SourceTypes sourceType)
	{
		return setShader(index, new SoVertexShader(), source);
	}

	/**
	 * Makes a fragment shader of the given source and puts it at index in shaderObject.
	 */
	public SoFragmentShader setFragmentShader(int index, String source, SoShaderObject.SourceTypes sourceType)
	{
		return setShader(index, new SoFragmentShader(), source);
	}

	private <S extends SoShaderObject> S setShader(int index, S shader, String source)
	{
		shader.sourceProgram.setValue(source);
		shaderObject.set1Value(index, shader);
		return shader;
	}
}
