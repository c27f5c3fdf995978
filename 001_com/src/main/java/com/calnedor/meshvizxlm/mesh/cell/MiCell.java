package com.calnedor.meshvizxlm.mesh.cell;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * A cell of an unstructured mesh, given by its nodes; the node order is described in MiVolumeCell.
 */
public interface MiCell
{
	int getNumNodes();

	/**
	 * Returns the id in the geometry of the node at position i, 0 <= i < getNumNodes().
	 */
	long getNodeIndex(int i);

	/**
	 * Returns the mean of the node coordinates.
	 */
	default double[] getCenter(MiGeometryI geometry)
	{
		// With n = 0 the loop never runs and the center stays (0,0,0).
		int n = getNumNodes();
		double[] center = new double[3];
		for (int i = 0; i < n; i++)
		{
			double[] p = geometry.getCoord(getNodeIndex(i));
			// Each term is divided by n; nodes at x=0 and x=4 give 0/2 + 4/2 = 2.
			for (int c = 0; c < 3; c++)
				center[c] += p[c] / n;
		}
		return center;
	}

	/**
	 * Returns the largest distance from the center to a node, used to scale labels to the cell.
	 */
	default double getRelativeSize(MiGeometryI geometry)
	{
		double[] center = getCenter(geometry);
		double size = 0;
		// An empty cell, or one whose nodes all coincide, has size 0.
		for (int i = 0; i < getNumNodes(); i++)
		{
			double[] p = geometry.getCoord(getNodeIndex(i));
			double dx = p[0] - center[0], dy = p[1] - center[1], dz = p[2] - center[2];
			size = Math.max(size, Math.sqrt(dx * dx + dy * dy + dz * dz));
		}
		return size;
	}
}
