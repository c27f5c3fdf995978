package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * A surface of quadrangles: cell (i,j) has the nodes (i,j), (i+1,j), (i+1,j+1) and (i,j+1).
 */
public interface MiSurfaceMeshCurvilinear<TopologyT extends MiTopologyIj, GeometryT extends MiGeometryIj> extends MiMeshIj
{
	@Override
	TopologyT getTopology();

	/**
	 * For NI by NJ cells this holds (NI+1) by (NJ+1) nodes.
	 */
	GeometryT getGeometry();
}
