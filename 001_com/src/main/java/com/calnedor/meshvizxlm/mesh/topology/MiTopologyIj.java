package com.calnedor.meshvizxlm.mesh.topology;

/**
 * A grid of getNumCellsI() by getNumCellsJ() cells.
 */
public interface MiTopologyIj
{
	/**
	 * Counts cells, not nodes; a curvilinear surface has one more node per axis.
	 */
	long getNumCellsI();

	long getNumCellsJ();
}
