package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * A grid of hexahedra whose nodes are ids into a geometry, so neighbouring cells share nodes.
 */
public interface MiVolumeMeshHexahedronIjk<TopologyT extends MiHexahedronTopologyExplicitIjk, GeometryT extends MiGeometryI>
	extends MiMeshIjk
{
	@Override
	TopologyT getTopology();

	/**
	 * Gives the coordinates of the node ids that getTopology().getNodeIndex returns.
	 */
	GeometryT getGeometry();
}
