// Stand-in for the scene-graph toolkit: replaces its rotation of doubles.
package com.calnedor.inventor;

/**
 * A rotation, kept as a unit quaternion (x, y, z, w).
 */
public class SbRotationd
{
	final double[] quaternion = { 0, 0, 0, 1 };

	/**
	 * Sets the smallest rotation that turns the direction of from onto the direction of to.
	 */
	public void setValue(SbVec3d from, SbVec3d to)
	{
		double[] f = from.array;
		double[] t = to.array;
		double lengths = Math.sqrt(dot(f, f) * dot(t, t));
		double[] q = { f[1] * t[2] - f[2] * t[1], f[2] * t[0] - f[0] * t[2], f[0] * t[1] - f[1] * t[0], lengths + dot(f, t) };
		if (q[3] <= 1e-12 * lengths)
		{
			// Opposite directions: half a turn about an axis perpendicular to from.
			q = Math.abs(f[0]) > Math.abs(f[2]) ? new double[] { -f[1], f[0], 0, 0 } : new double[] { 0, -f[2], f[1], 0 };
		}
		double norm = Math.sqrt(dot(q, q));
		for (int i = 0; i < 4; i++)
		{
			quaternion[i] = q[i] / norm;
		}
	}

	/**
	 * Returns the vector turned by this rotation.
	 */
	public SbVec3d multVec(SbVec3d vector)
	{
		double[] v = vector.array;
		double x = quaternion[0];
		double y = quaternion[1];
		double z = quaternion[2];
		double w = quaternion[3];
		// v + w c + u x c, with u = (x, y, z) and c = 2 u x v
		double[] c = { 2 * (y * v[2] - z * v[1]), 2 * (z * v[0] - x * v[2]), 2 * (x * v[1] - y * v[0]) };
		return new SbVec3d(v[0] + w * c[0] + y * c[2] - z * c[1], v[1] + w * c[1] + z * c[0] - x * c[2],
				v[2] + w * c[2] + x * c[1] - y * c[0]);
	}

	private static double dot(double[] a, double[] b)
	{
		double sum = 0;
		for (int i = 0; i < a.length; i++)
		{
			sum += a[i] * b[i];
		}
		return sum;
	}
}
