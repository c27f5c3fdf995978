package com.calnedor.meshvizxlm.mesh.geometry;

/**
 * Node coordinates by node id.
 */
public interface MiGeometryI
{
	/**
	 * Returns the x, y and z of the node.
	 */
	double[] getCoord(long nodeId);
}
