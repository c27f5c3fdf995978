package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/**
 * One polyline, such as a streamline: cell i joins node i to node i+1.
 */
public interface MeXLineMeshCurvilinear<TopologyT extends MeXTopologyI, GeometryT extends MeXGeometryI> extends MiMesh
{
	TopologyT getTopology();

	/**
	 * Holds one more node than the topology has cells, since cell i ends at node i+1.
	 */
	GeometryT getGeometry();
}
