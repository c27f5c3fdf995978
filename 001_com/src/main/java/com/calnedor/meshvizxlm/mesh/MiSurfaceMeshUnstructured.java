package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

/**
 * An unstructured mesh of polygons.
 */
public interface MiSurfaceMeshUnstructured<CellT extends MiSurfaceCell, TopologyT extends MiSurfaceTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
	extends MiMeshUnstructuredI<CellT, TopologyT, GeometryT>
{
}
