package com.calnedor.meshvizxlm.mesh.data;

/**
 * Vectors of three components by cell or node id.
 */
public interface MiVec3dSetI extends MiDataSet
{
	/**
	 * Returns the three components at cell or node i, per getBinding().
	 */
	double[] get(long i);
}
