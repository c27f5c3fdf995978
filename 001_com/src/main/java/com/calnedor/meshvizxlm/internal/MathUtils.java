package com.calnedor.meshvizxlm.internal;

import java.util.function.LongFunction;

/**
 * These are static helpers for vector lengths and polygon normals.
 */
public final class MathUtils
{
	/**
	 * Returns the Euclidean length of the vector (x, y, z).
	 */
	public static double getVectorLength(double x, double y, double z)
	{
		return Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Returns the normal of the polygon of the given points by Newell's method: the sum of the cross
	 * products of its edges, twice its area long, counterclockwise.
	 */
	public static double[] getPolygonNormal(long[] polygon, LongFunction<double[]> coord)
	{
		double[] n = new double[3];
		for (int v = 0; v < polygon.length; v++)
		{
			// The index wraps to the first point so that the closing edge is counted.
			double[] p = coord.apply(polygon[v]), q = coord.apply(polygon[(v + 1) % polygon.length]);
			// Component d uses axes d+1 and d+2. The unit square traced counterclockwise in xy
			// gives (0,0,2).
			for (int d = 0; d < 3; d++)
				n[d] += (p[(d + 1) % 3] - q[(d + 1) % 3]) * (p[(d + 2) % 3] + q[(d + 2) % 3]);
		}
		// The result is not normalized. Fewer than three points give the zero vector.
		return n;
	}
}
