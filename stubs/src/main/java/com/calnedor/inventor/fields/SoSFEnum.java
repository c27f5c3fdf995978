// Stand-in for the scene-graph toolkit: replaces its enum field.
package com.calnedor.inventor.fields;

/**
 * A field holding one value of the enum E.
 */
public class SoSFEnum<E extends Enum<E>> extends SoSField<E>
{
	public SoSFEnum(SoFieldContainer container, String name, FieldTypes type, Class<E> enumClass, E value)
	{
		super(container, name, type, value);
	}

	public E getValue(Class<E> enumClass)
	{
		return getValue();
	}
}
