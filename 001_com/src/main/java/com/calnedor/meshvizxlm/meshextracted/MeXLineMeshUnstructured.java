package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * An extracted line mesh; it can be fed back to extractors as an input mesh.
 */
public interface MeXLineMeshUnstructured<CellT extends MeXLineCell, TopologyT extends MeXLineTopologyExplicitI<CellT>, GeometryT extends MeXGeometryI>
	extends MiLineMeshUnstructured<CellT, TopologyT, GeometryT>
{
}
