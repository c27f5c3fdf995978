// Stand-in for the scene-graph toolkit: replaces its per-instance parameter.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.fields.SoSField;

/**
 * Values given to each instance of an SoMultipleInstance, held in a buffer.
 */
public class SoInstanceParameter extends SoNode
{
	/** The kinds of per-instance values. */
	public enum PredefinedParameters
	{
		TRANSLATION, ROTATION, SCALE, COLOR, TRANSPARENCY
	}

	public SoSField<SoBufferObject> value = new SoSField<>(this, "value", EXPOSED_FIELD, null);

	/**
	 * Makes a parameter whose values, of the given kind, are in buffer.
	 */
	public static SoInstanceParameter createPredefinedParameter(PredefinedParameters kind, SoBufferObject buffer)
	{
		// kind is ignored here; the toolkit names the parameter after it.
		SoInstanceParameter parameter = new SoInstanceParameter();
		parameter.value.setValue(buffer);
		return parameter;
	}
}
