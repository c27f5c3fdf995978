package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * A mesh whose cells are addressed by (i,j).
 */
public interface MiMeshIj extends MiMesh
{
	MiTopologyIj getTopology();
}
