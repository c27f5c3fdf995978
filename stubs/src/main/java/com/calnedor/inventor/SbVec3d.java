// Stand-in for the scene-graph toolkit: replaces its 3D vector of doubles.
package com.calnedor.inventor;

/**
 * A 3D vector of doubles.
 */
public class SbVec3d
{
	/** The x, y and z components. */
	public final double[] array = new double[3];

	public SbVec3d()
	{}

	public SbVec3d(double x, double y, double z)
	{
		setValue(x, y, z);
	}

	public SbVec3d(double[] xyz)
	{
		setValue(xyz);
	}

	public void setValue(double x, double y, double z)
	{
		array[0] = x;
		array[1] = y;
		array[2] = z;
	}

	public void setValue(double[] xyz)
	{
		System.arraycopy(xyz, 0, array, 0, 3);
	}

	/**
	 * Scales the vector to length 1 (a zero vector stays zero) and returns its former length.
	 */
	public double normalize()
	{
		double length = Math.sqrt(array[0] * array[0] + array[1] * array[1] + array[2] * array[2]);
		if (length > 0)
		{
			for (int i = 0; i < 3; i++)
			{
				array[i] /= length;
			}
		}
		return length;
	}

	public double getX()
	{
		return array[0];
	}

	public double getY()
	{
		return array[1];
	}

	public double getZ()
	{
		return array[2];
	}
}
