package com.calnedor.meshvizxlm.mesh;

/**
 * An axis of an IJK mesh.
 */
public enum Dimension
{
	/**
	 * The axes in the same order as the indices of an (i,j,k) cell.
	 */
	I, J, K
}
