package com.calnedor.meshvizxlm.mesh.data;

/**
 * Labels attached to the cells or nodes of a mesh.
 */
public interface MiStringSet
{
	/**
	 * Decides whether get reads a cell index or a node index.
	 */
	DataBinding getBinding();

	/**
	 * Changes whenever the labels change.
	 */
	long getTimeStamp();
}
