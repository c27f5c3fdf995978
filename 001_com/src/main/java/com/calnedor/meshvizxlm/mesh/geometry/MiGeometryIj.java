package com.calnedor.meshvizxlm.mesh.geometry;

/**
 * Node coordinates by node (i,j).
 */
public interface MiGeometryIj
{
	/**
	 * Returns the x, y and z of the node.
	 */
	double[] getCoord(long i, long j);
}
