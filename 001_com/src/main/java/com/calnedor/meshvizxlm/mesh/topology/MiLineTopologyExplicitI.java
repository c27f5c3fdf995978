package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;

/**
 * The line cells of an unstructured line mesh.
 */
public interface MiLineTopologyExplicitI<CellT extends MiLineCell> extends MiTopologyExplicitI<CellT>
{
}
