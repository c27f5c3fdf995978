package com.calnedor.meshvizxlm.mesh.data;

/**
 * Scalars by cell or node (i,j).
 */
public interface MiScalardSetIj extends MiDataSet
{
	/**
	 * (i,j) is a cell or a node, as getBinding() says.
	 */
	double get(long i, long j);
}
