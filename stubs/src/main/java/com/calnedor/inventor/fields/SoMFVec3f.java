// Stand-in for the scene-graph toolkit: replaces its multiple 3D vector field.
package com.calnedor.inventor.fields;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * A field holding a list of 3D vectors of floats, kept as x, y, z, x, y, z, ...
 */
public class SoMFVec3f extends SoField
{
	private float[] values = {};

	public SoMFVec3f(SoFieldContainer container, String name, FieldTypes type)
	{
		super(container);
	}

	/**
	 * Returns a copy of the coordinates of the vectors from start on (those of the connected field,
	 * if any).
	 */
	public float[] getValues(int start)
	{
		float[] all = source == null ? values : ((SoMFVec3f) source).getValues(0);
		return Arrays.copyOfRange(all, 3 * start, all.length);
	}

	/**
	 * Cuts or grows (with zero vectors) the list to num vectors.
	 */
	public void setNum(int num)
	{
		values = Arrays.copyOf(values, 3 * num);
		changed();
	}

	/**
	 * Returns a buffer over the coordinates themselves; finishEditing ends the edit.
	 */
	public FloatBuffer startEditing()
	{
		return FloatBuffer.wrap(values);
	}

	public void finishEditing()
	{
		changed();
	}

	/**
	 * Takes the coordinates left in a float buffer (or in the floats of a byte buffer).
	 */
	public void setValuesBuffer(Buffer buffer)
	{
		FloatBuffer floats = buffer instanceof ByteBuffer ? ((ByteBuffer) buffer).asFloatBuffer() : ((FloatBuffer) buffer).duplicate();
		values = new float[floats.remaining()];
		floats.get(values);
		changed();
	}
}
