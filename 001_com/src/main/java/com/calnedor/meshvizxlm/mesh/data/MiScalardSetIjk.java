package com.calnedor.meshvizxlm.mesh.data;

/**
 * Scalars by cell (i,j,k).
 */
public interface MiScalardSetIjk extends MiDataSet
{
	/**
	 * Indices are int, like the cell counts of MiTopologyIjk.
	 */
	double get(int i, int j, int k);
}
