// Stand-in for the scene-graph toolkit: replaces its multiple 32-bit integer field.
package com.calnedor.inventor.fields;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;

/**
 * A field holding a list of 32-bit integers.
 */
public class SoMFInt32 extends SoField
{
	private int[] values = {};

	public SoMFInt32(SoFieldContainer container, String name, FieldTypes type)
	{
		super(container);
	}

	/**
	 * Returns a copy of the values from start on (those of the connected field, if any).
	 */
	public int[] getValues(int start)
	{
		int[] all = source == null ? values : ((SoMFInt32) source).getValues(0);
		return Arrays.copyOfRange(all, start, all.length);
	}

	/**
	 * Cuts or grows (with zeros) the list to num values.
	 */
	public void setNum(int num)
	{
		values = Arrays.copyOf(values, num);
		changed();
	}

	/**
	 * Makes value the only value.
	 */
	public void setValue(int value)
	{
		values = new int[] { value };
		changed();
	}

	public void set1Value(int index, int value)
	{
		setValues(index, new int[] { value });
	}

	/**
	 * Sets the values from start on, growing the list as needed.
	 */
	public void setValues(int start, int[] newValues)
	{
		if (values.length < start + newValues.length)
			values = Arrays.copyOf(values, start + newValues.length);
		System.arraycopy(newValues, 0, values, start, newValues.length);
		changed();
	}

	/**
	 * Returns a buffer over the values themselves; finishEditing ends the edit.
	 */
	public IntBuffer startEditing()
	{
		return IntBuffer.wrap(values);
	}

	public void finishEditing()
	{
		changed();
	}

	/**
	 * Takes the values left in an int buffer (or in the ints of a byte buffer).
	 */
	public void setValuesBuffer(Buffer buffer)
	{
		IntBuffer ints = buffer instanceof ByteBuffer ? ((ByteBuffer) buffer).asIntBuffer() : ((IntBuffer) buffer).duplicate();
		values = new int[ints.remaining()];
		ints.get(values);
		changed();
	}
}
