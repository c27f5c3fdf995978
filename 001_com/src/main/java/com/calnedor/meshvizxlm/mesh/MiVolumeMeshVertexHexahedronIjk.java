package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * A grid of hexahedra each given by its own eight vertices; its data sets are per cell.
 */
public interface MiVolumeMeshVertexHexahedronIjk<TopologyT extends MiTopologyIjk, GeometryT extends MiGeometryHexahedronIjk>
	extends MiMeshIjk
{
	@Override
	TopologyT getTopology();

	/**
	 * Eight vertices per cell, so neighbouring cells may hold different corner coordinates.
	 */
	GeometryT getGeometry();
}
