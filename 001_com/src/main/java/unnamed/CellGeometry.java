package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

/**
 * Corners, centroid and size of the quadrangle cell (i,j) of a curvilinear surface, whose corners
 * are the nodes (i,j), (i+1,j), (i+1,j+1) and (i,j+1).
 */
public final class CellGeometry
{
	private CellGeometry()
	{
	}

	/**
	 * Puts the four corners of the cell in out8 as (i,j) pairs.
	 */
	public static void getCellNodes(long i, long j, long[] out8)
	{
		// Corners run (i,j), (i+1,j), (i+1,j+1), (i,j+1); out8 needs at least 8 entries.
		long[] nodes = { i, j, i + 1, j, i + 1, j + 1, i, j + 1 };
		System.arraycopy(nodes, 0, out8, 0, 8);
	}

	/**
	 * Puts the x, y and z of the four corners given as (i,j) pairs in out12.
	 */
	public static void getCellCoords(long[] cellNodes, MiGeometryIj geometry, double[] out12)
	{
		// Corner n goes to out12[3n..3n+2]; each coordinate array needs at least three entries.
		for (int n = 0; n < 4; n++)
			System.arraycopy(geometry.getCoord(cellNodes[2 * n], cellNodes[2 * n + 1]), 0, out12, 3 * n, 3);
	}

	/**
	 * Puts the mean of the four corners in out3.
	 */
	public static void getCentroid(double[] coords12, double[] out3)
	{
		for (int d = 0; d < 3; d++)
			out3[d] = (coords12[d] + coords12[3 + d] + coords12[6 + d] + coords12[9 + d]) / 4;
	}

	/**
	 * Returns the largest distance from the centroid to a corner.
	 */
	public static double getCellSize(long i, long j, MiGeometryIj geometry)
	{
		long[] nodes = new long[8];
		double[] coords = new double[12];
		double[] center = new double[3];
		getCellNodes(i, j, nodes);
		getCellCoords(nodes, geometry, coords);
		getCentroid(coords, center);
		double size = 0;
		// A degenerate cell whose corners coincide has size 0.
		for (int n = 0; n < 4; n++)
			size = Math.max(size, Math.sqrt(Math.pow(coords[3 * n] - center[0], 2) + Math.pow(coords[3 * n + 1] - center[1], 2) + Math.pow(coords[3 * n + 2] - center[2], 2)));
		return size;
	}
}
