// Stand-in for the scene-graph toolkit: replaces its multiple 64-bit integer field.
package com.calnedor.inventor.fields;

import java.util.Arrays;

/**
 * A field holding a list of 64-bit integers.
 */
public class SoMFInt64 extends SoField
{
	private long[] values = {};

	public SoMFInt64(SoFieldContainer container, String name, FieldTypes type)
	{
		super(container);
	}

	/**
	 * Returns a copy of the values from start on, or null if there are none (the callers test it).
	 */
	public long[] getValues(int start)
	{
		// Ignores connectFrom, unlike the toolkit's connected fields.
		return start < values.length ? Arrays.copyOfRange(values, start, values.length) : null;
	}

	public int getNum()
	{
		return values.length;
	}

	/**
	 * Sets the values from start on, growing the list as needed (the application's setter).
	 */
	public void setValues(int start, long[] newValues)
	{
		if (values.length < start + newValues.length)
			values = Arrays.copyOf(values, start + newValues.length);
		System.arraycopy(newValues, 0, values, start, newValues.length);
		changed();
	}
}
