package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

/**
 * The cells of an extracted surface mesh.
 */
public interface MeXSurfaceTopologyExplicitI<CellT extends MeXSurfaceCell> extends MiSurfaceTopologyExplicitI<CellT>, MeXTopologyI
{
}
