// Stand-in for the scene-graph toolkit: replaces its single-value fields of object values (string, colour, buffer, ...).
package com.calnedor.inventor.fields;

/**
 * A field holding one object value.
 */
public class SoSField<T> extends SoField
{
	private T value;

	public SoSField(SoFieldContainer container, String name, FieldTypes type, T value)
	{
		// name and type are dropped here; the toolkit keeps each field's name.
		super(container);
		this.value = value;
	}

	public T getValue()
	{
		return value;
	}

	public void setValue(T value)
	{
		this.value = value;
		changed();
	}
}
