package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;

/**
 * A point located in a volume mesh: the kept cell holding it, the nodes of the tetrahedron of that
 * cell (VolumeExtractor.TETRAHEDRA) holding it and the barycentric weights of the point on them.
 * Per-node data are interpolated with these weights; per-cell data are those of the cell.
 */
public class PointLocation
{
	/** Tolerance on the weights, so points on faces are inside. */
	private static final double EPSILON = 1e-12;

	public final double[] point;
	public final long cell;
	/** Largest extent of the cell along x, y or z. */
	public final double size;
	private final VolumeExtractor cells;
	private final long[] nodes;
	private final double[] weights;

	/**
	 * size spans all the nodes of the cell, not only the tetrahedron holding the point. Nodes with
	 * x in [0, 2], y in [0, 1] and z in [0, 3] give 3.
	 */
	private PointLocation(VolumeExtractor cells, double[] point, long cell, double[][] xyz, long[] nodes, double[] weights)
	{
		this.cells = cells;
		this.point = point;
		this.cell = cell;
		this.nodes = nodes;
		this.weights = weights;
		double extent = 0;
		for (int d = 0; d < 3; d++)
		{
			// -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive double.
			double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
			for (double[] node : xyz)
			{
				min = Math.min(min, node[d]);
				max = Math.max(max, node[d]);
			}
			extent = Math.max(extent, max - min);
		}
		size = extent;
	}

	/**
	 * Finds the cell holding p among the cells the ranges and the filter keep, trying the cells
	 * from start on; returns null if there is none.
	 */
	public static PointLocation locate(VolumeExtractor cells, double[] p, long start, MiCellFilter filter)
	{
		long numCells = cells.getNumCells();
		// Room for up to 8 nodes per cell, reused for every cell.
		long[] ids = new long[8];
		for (long i = 0; i < numCells; i++)
		{
			// Each cell is tried once, wrapping around from start; a negative start counts as 0.
			// With 10 cells and start 7 the order is 7, 8, 9, 0, ..., 6. With no cells, null is
			// returned.
			long cell = (Math.max(start, 0) + i) % numCells;
			int numNodes = cells.getCellNodes(cell, ids);
			if ( numNodes == 0 || !cells.isKept(cell, filter) )
				continue;
			double[][] xyz = new double[numNodes][];
			for (int n = 0; n < numNodes; n++)
				xyz[n] = cells.getCoord(ids[n]);
			// The first tetrahedron whose weights pass wins, so a point on a shared face goes to
			// the first one tried.
			for (int[] tet : VolumeExtractor.TETRAHEDRA[numNodes])
			{
				double[] w = weights(p, xyz[tet[0]], xyz[tet[1]], xyz[tet[2]], xyz[tet[3]]);
				if ( w != null )
					return new PointLocation(cells, p, cell, xyz, new long[] { ids[tet[0]], ids[tet[1]], ids[tet[2]], ids[tet[3]] }, w);
			}
		}
		return null;
	}

	/**
	 * Barycentric weights of p on the tetrahedron a, b, c, d, or null if p is outside or the
	 * tetrahedron is flat.
	 */
	private static double[] weights(double[] p, double[] a, double[] b, double[] c, double[] d)
	{
		double[] e1 = minus(b, a), e2 = minus(c, a), e3 = minus(d, a), q = minus(p, a);
		// det is six times the signed volume. Only an exactly flat tetrahedron is rejected.
		double det = dot(e1, cross(e2, e3));
		if ( det == 0 )
			return null;
		// Cramer's rule for q = l1 e1 + l2 e2 + l3 e3.
		double l1 = dot(q, cross(e2, e3)) / det, l2 = dot(e1, cross(q, e3)) / det, l3 = dot(e1, cross(e2, q)) / det;
		// The weights sum to 1; a takes the remainder, so p = a gives (1, 0, 0, 0).
		double[] w = { 1 - l1 - l2 - l3, l1, l2, l3 };
		for (double wi : w)
			if ( wi < -EPSILON )
				return null;
		return w;
	}

	private static double[] minus(double[] u, double[] v)
	{
		return new double[] { u[0] - v[0], u[1] - v[1], u[2] - v[2] };
	}

	private static double[] cross(double[] u, double[] v)
	{
		return new double[] { u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0] };
	}

	private static double dot(double[] u, double[] v)
	{
		return u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
	}

	/** Value of a scalar set (MiScalardSetI or MiScalardSetIjk) at the point. */
	public double getScalar(Object set)
	{
		// The weights sum to 1, so a per-cell value, the same at all four nodes, comes back
		// unchanged.
		double value = 0;
		for (int n = 0; n < 4; n++)
			value += weights[n] * cells.getScalar(set, cell, nodes[n]);
		return value;
	}

	/** Value of a vec3 set (MiVec3dSetI or MiVec3dSetIjk) at the point. */
	public double[] getVec3(Object set)
	{
		double[] value = new double[3];
		for (int n = 0; n < 4; n++)
		{
			double[] v = cells.getVec3(set, cell, nodes[n]);
			for (int d = 0; d < 3; d++)
				value[d] += weights[n] * v[d];
		}
		return value;
	}
}
