// Stand-in for the scene-graph toolkit: replaces its float field.
package com.calnedor.inventor.fields;

/**
 * A field holding one float.
 */
public class SoSFFloat extends SoField
{
	private float value;

	public SoSFFloat(SoFieldContainer container, String name, FieldTypes type, float value)
	{
		super(container);
		this.value = value;
	}

	public float getValue()
	{
		// Ignores connectFrom, unlike the toolkit.
		return value;
	}

	public void setValue(float value)
	{
		this.value = value;
		changed();
	}
}
