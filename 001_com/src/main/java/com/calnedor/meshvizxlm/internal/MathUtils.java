package com.calnedor.meshvizxlm.internal;

public final class MathUtils
{
	/**
	 * Returns the Euclidean length of the vector (x, y, z).
	 */
	public static double getVectorLength(double x, double y, double z)
	{
		return Math.sqrt(x * x + y * y + z * z);
	}
}
