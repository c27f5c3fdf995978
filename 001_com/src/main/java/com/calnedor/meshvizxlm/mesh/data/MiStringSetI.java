package com.calnedor.meshvizxlm.mesh.data;

/**
 * Labels by cell or node id.
 */
public interface MiStringSetI extends MiStringSet
{
	/**
	 * i is a cell id or a node id, as getBinding() says.
	 */
	String get(long i);
}
