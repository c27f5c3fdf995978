package com.calnedor.meshvizxlm.meshextracted.geometry;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * The nodes of an extracted mesh.
 */
public interface MeXGeometryI extends MiGeometryI
{
	/**
	 * Returns the number of nodes.
	 */
	long getSize();

	/**
	 * Returns the smallest x, y and z of the nodes; may throw UnsupportedOperationException.
	 */
	double[] getMin();

	/**
	 * Returns the largest x, y and z of the nodes; may throw UnsupportedOperationException.
	 */
	double[] getMax();

	/**
	 * Changes whenever the coordinates change.
	 */
	long getTimeStamp();
}
