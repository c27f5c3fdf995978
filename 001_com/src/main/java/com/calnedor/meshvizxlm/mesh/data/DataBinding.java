package com.calnedor.meshvizxlm.mesh.data;

/**
 * Whether a data set holds one value per cell or one per node.
 */
public enum DataBinding
{
	/**
	 * PER_CELL sets are read by cell index, PER_NODE sets by node index.
	 */
	PER_CELL, PER_NODE
}
