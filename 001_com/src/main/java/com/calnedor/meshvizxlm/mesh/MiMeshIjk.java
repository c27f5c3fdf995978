package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * A mesh whose cells are hexahedra addressed by (i,j,k).
 */
public interface MiMeshIjk extends MiMesh
{
	/**
	 * Gives the numbers of cells along I, J and K of this mesh.
	 */
	MiTopologyIjk getTopology();
}
