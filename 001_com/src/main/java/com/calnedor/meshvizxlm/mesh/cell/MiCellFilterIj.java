package com.calnedor.meshvizxlm.mesh.cell;

/**
 * A cell filter for cells addressed by (i,j).
 */
public interface MiCellFilterIj extends MiCellFilter
{
	/**
	 * True if the extractor is to use the cell (i,j).
	 */
	boolean acceptCell(long i, long j);
}
