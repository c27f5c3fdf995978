package com.calnedor.meshvizxlm.mesh.data;

/**
 * Vectors of three components by cell or node (i,j).
 */
public interface MiVec3dSetIj extends MiDataSet
{
	/**
	 * Returns the three components at cell or node (i,j), per getBinding().
	 */
	double[] get(long i, long j);
}
