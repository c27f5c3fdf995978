package com.calnedor.meshvizxlm.mesh.geometry;

/**
 * The vertices of each hexahedron of an IJK grid.
 */
public interface MiGeometryHexahedronIjk
{
	/**
	 * Returns the x, y and z of vertex 0 to 7 of cell (i,j,k), in the order given in MiVolumeCell.
	 */
	double[] getCoord(int i, int j, int k, int vertex);
}
