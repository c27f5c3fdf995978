package com.calnedor.meshvizxlm.mesh.topology;

/**
 * A grid of hexahedra whose nodes are ids into a geometry.
 */
public interface MiHexahedronTopologyExplicitIjk extends MiTopologyIjk
{
	/**
	 * Returns the id of node 0 to 7 of cell (i,j,k), in the order given in MiVolumeCell.
	 */
	long getNodeIndex(int i, int j, int k, int node);
}
