package com.calnedor.meshvizxlm.mesh.cell;

/**
 * A cell filter for cells addressed by id.
 */
public interface MiCellFilterI extends MiCellFilter
{
	/**
	 * True if the extractor is to use the cell with this id.
	 */
	boolean acceptCell(long cellId);
}
