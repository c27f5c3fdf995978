package com.calnedor.meshvizxlm.mesh.cell;

/**
 * Tells an extractor which cells to use; a null filter accepts every cell.
 */
public interface MiCellFilter
{
	/**
	 * Changes only when the filter's answers change, so an extractor can reuse its last result.
	 */
	long getTimeStamp();
}
