package com.calnedor.meshvizxlm.mesh.data;

/**
 * Vectors of three components by cell (i,j,k).
 */
public interface MiVec3dSetIjk extends MiDataSet
{
	/**
	 * Returns the three components at cell (i,j,k); indices are int.
	 */
	double[] get(int i, int j, int k);
}
