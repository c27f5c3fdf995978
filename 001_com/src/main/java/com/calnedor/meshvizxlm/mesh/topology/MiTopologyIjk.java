package com.calnedor.meshvizxlm.mesh.topology;

/**
 * A grid of getNumCellsI() by getNumCellsJ() by getNumCellsK() cells.
 */
public interface MiTopologyIjk
{
	/**
	 * Counts are int, matching the int (i,j,k) of filters and data sets.
	 */
	int getNumCellsI();

	int getNumCellsJ();

	int getNumCellsK();
}
