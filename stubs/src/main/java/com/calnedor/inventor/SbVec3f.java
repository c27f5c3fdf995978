// Stand-in for the scene-graph toolkit: replaces its 3D vector of floats.
package com.calnedor.inventor;

/**
 * A 3D vector of floats.
 */
public class SbVec3f
{
	/** The x, y and z components. */
	public final float[] array = new float[3];

	public SbVec3f()
	{}

	public SbVec3f(float x, float y, float z)
	{
		setValue(x, y, z);
	}

	public void setValue(float x, float y, float z)
	{
		array[0] = x;
		array[1] = y;
		array[2] = z;
	}

	/**
	 * Returns a copy of the x, y and z components.
	 */
	public float[] getValue()
	{
		return array.clone();
	}

	public float getX()
	{
		return array[0];
	}

	public float getY()
	{
		return array[1];
	}

	public float getZ()
	{
		return array[2];
	}

	public float length()
	{
		return (float) Math.sqrt(array[0] * array[0] + array[1] * array[1] + array[2] * array[2]);
	}
}
