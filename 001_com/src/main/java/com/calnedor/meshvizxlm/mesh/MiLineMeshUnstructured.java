package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;

/**
 * An unstructured mesh of polylines.
 */
public interface MiLineMeshUnstructured<CellT extends MiLineCell, TopologyT extends MiLineTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
	extends MiMeshUnstructuredI<CellT, TopologyT, GeometryT>
{
}
