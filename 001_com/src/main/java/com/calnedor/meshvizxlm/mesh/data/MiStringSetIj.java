package com.calnedor.meshvizxlm.mesh.data;

/**
 * Labels by cell or node (i,j).
 */
public interface MiStringSetIj extends MiStringSet
{
	/**
	 * (i,j) is a cell or a node, as getBinding() says.
	 */
	String get(long i, long j);
}
