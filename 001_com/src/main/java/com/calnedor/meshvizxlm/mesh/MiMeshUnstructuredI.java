package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * A mesh of explicit cells whose nodes are ids into a geometry.
 */
public interface MiMeshUnstructuredI<CellT extends MiCell, TopologyT extends MiTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
	extends MiMesh
{
	/**
	 * Node ids held by these cells are looked up in getGeometry().
	 */
	TopologyT getTopology();

	GeometryT getGeometry();
}
