package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;

/**
 * The surface cells of an unstructured surface mesh.
 */
public interface MiSurfaceTopologyExplicitI<CellT extends MiSurfaceCell> extends MiTopologyExplicitI<CellT>
{
}
