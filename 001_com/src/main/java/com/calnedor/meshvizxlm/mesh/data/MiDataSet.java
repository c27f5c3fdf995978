package com.calnedor.meshvizxlm.mesh.data;

/**
 * Values attached to the cells or nodes of a mesh.
 */
public interface MiDataSet
{
	String getName();

	/**
	 * Decides whether get reads a cell index or a node index.
	 */
	DataBinding getBinding();

	/**
	 * Changes whenever the values change.
	 */
	long getTimeStamp();
}
