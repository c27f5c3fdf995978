package com.calnedor.meshvizxlm.mesh.cell;

/**
 * A linear volume cell; its number of nodes gives its shape and node order:
 * <ul>
 * <li>4, tetrahedron: 0-2 the base triangle, 3 the apex;</li>
 * <li>5, pyramid: 0-3 the base quadrangle, 4 the apex;</li>
 * <li>6, wedge: 0-2 the bottom triangle, 3-5 the top triangle, node i+3 above node i;</li>
 * <li>8, hexahedron: 0-3 the bottom face, 4-7 the top face, node i+4 above node i.</li>
 * </ul>
 * A base or bottom face runs counter-clockwise seen from the apex or top face. In IJK meshes
 * hexahedron (i,j,k) has node 0 at corner (i,j,k), 1 at (i+1,j,k), 2 at (i+1,j+1,k),
 * 3 at (i,j+1,k), and 4-7 at the same corners of layer k+1.
 */
public interface MiVolumeCell extends MiCell
{
}
