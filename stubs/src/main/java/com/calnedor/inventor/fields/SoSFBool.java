// Stand-in for the scene-graph toolkit: replaces its boolean field.
package com.calnedor.inventor.fields;

/**
 * A field holding one boolean.
 */
public class SoSFBool extends SoField
{
	private boolean value;

	public SoSFBool(SoFieldContainer container, String name, FieldTypes type, boolean value)
	{
		super(container);
		this.value = value;
	}

	public boolean getValue()
	{
		// Ignores connectFrom, unlike the toolkit.
		return value;
	}

	public void setValue(boolean value)
	{
		this.value = value;
		changed();
	}
}
