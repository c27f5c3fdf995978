// Stand-in for the scene-graph toolkit: replaces its 32-bit integer field.
package com.calnedor.inventor.fields;

/**
 * A field holding one 32-bit integer.
 */
public class SoSFInt32 extends SoField
{
	private int value;

	public SoSFInt32(SoFieldContainer container, String name, FieldTypes type, int value)
	{
		// name and type are dropped here; the toolkit keeps each field's name.
		super(container);
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
		changed();
	}
}
