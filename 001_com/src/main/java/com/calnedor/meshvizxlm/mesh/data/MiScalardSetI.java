package com.calnedor.meshvizxlm.mesh.data;

/**
 * Scalars by cell or node id.
 */
public interface MiScalardSetI extends MiDataSet
{
	/**
	 * i is a cell id or a node id, as getBinding() says.
	 */
	double get(long i);
}
