package com.calnedor.meshvizxlm.mesh.cell;

/**
 * A cell filter for cells addressed by (i,j,k).
 */
public interface MiCellFilterIjk extends MiCellFilter
{
	/**
	 * True if the extractor is to use the cell (i,j,k).
	 */
	boolean acceptCell(int i, int j, int k);
}
