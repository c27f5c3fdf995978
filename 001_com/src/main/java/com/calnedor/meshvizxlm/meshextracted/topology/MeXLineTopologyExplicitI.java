package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

/**
 * The cells of an extracted line mesh.
 */
public interface MeXLineTopologyExplicitI<CellT extends MeXLineCell> extends MiLineTopologyExplicitI<CellT>, MeXTopologyI
{
}
