package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * An extracted surface mesh; it can be fed back to extractors as an input mesh.
 */
public interface MeXSurfaceMeshUnstructured<CellT extends MeXSurfaceCell, TopologyT extends MeXSurfaceTopologyExplicitI<CellT>, GeometryT extends MeXGeometryI>
	extends MiSurfaceMeshUnstructured<CellT, TopologyT, GeometryT>
{
}
