package com.calnedor.meshvizxlm.mesh.data;

/**
 * Labels by cell or node (i,j,k).
 */
public interface MiStringSetIjk extends MiStringSet
{
	/**
	 * (i,j,k) is a cell or a node, as getBinding() says.
	 */
	String get(int i, int j, int k);
}
