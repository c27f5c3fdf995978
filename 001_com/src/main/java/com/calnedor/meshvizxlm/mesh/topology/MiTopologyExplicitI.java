package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;

/**
 * Cells given one by one; their node ids lie in [getBeginNodeId(), getEndNodeId()).
 */
public interface MiTopologyExplicitI<CellT extends MiCell> extends MiTopologyI
{
	CellT getCell(long id);

	long getBeginNodeId();

	long getEndNodeId();

	/**
	 * Tells whether this cell is one of the dead cells hasDeadCells() reports.
	 */
	boolean isDead(long id);
}
