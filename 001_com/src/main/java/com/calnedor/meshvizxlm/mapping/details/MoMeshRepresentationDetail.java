package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * The internal mesh behind a picked face or line, with the scalar set displayed on it.
 */
public class MoMeshRepresentationDetail<CellT, TopologyT, GeometryT>
{
	/**
	 * The extracted mesh and its displayed scalar set, or null.
	 */
	protected MiMeshUnstructuredI mesh;
	protected MeXScalardSetI scalarSet;

	public MoMeshRepresentationDetail()
	{}

	/**
	 * This shares the same mesh and scalar set objects with other rather than copying them.
	 */
	public MoMeshRepresentationDetail(MoMeshRepresentationDetail<CellT, TopologyT, GeometryT> other)
	{
		mesh = other.mesh;
		scalarSet = other.scalarSet;
	}

	/**
	 * Returns the value of the scalar set at point inside cell cellIndex: the cell's value, or the
	 * node values interpolated linearly along the segment of a line cell nearest to the point, or in
	 * the triangle of a fan over a surface cell that holds it. Double.MAX_VALUE when there is no
	 * scalar set.
	 */
	public double getValue(SbVec3f point, long cellIndex)
	{
		if (scalarSet == null)
			return Double.MAX_VALUE;
		// This path never reads mesh, so per-cell values need only the scalar set.
		if (scalarSet.getBinding() == DataBinding.PER_CELL)
			return scalarSet.get(cellIndex);
		MiCell cell = mesh.getTopology().getCell(cellIndex);
		boolean line = cell instanceof MiLineCell;
		float[] p = point.getValue();
		// MAX_VALUE stays as the result when no segment or triangle is tried. That happens for a
		// line cell with fewer than 2 nodes or a surface cell with fewer than 3.
		double value = Double.MAX_VALUE, outside = Double.MAX_VALUE;
		// segment (k, k+1) is the triangle (k, k+1, k+1); the fan's triangles are (0, k, k+1)
		for (int k = line ? 0 : 1; k + 1 < cell.getNumNodes(); k++)
		{
			long na = cell.getNodeIndex(line ? k : 0), nb = cell.getNodeIndex(line ? k + 1 : k), nc = cell.getNodeIndex(k + 1);
			double[] a = mesh.getGeometry().getCoord(na), b = mesh.getGeometry().getCoord(nb), e = mesh.getGeometry().getCoord(nc);
			double bb = 0, be = 0, ee = 0, pb = 0, pe = 0, pp = 0;
			for (int x = 0; x < 3; x++)
			{
				bb += (b[x] - a[x]) * (b[x] - a[x]);
				be += (b[x] - a[x]) * (e[x] - a[x]);
				ee += (e[x] - a[x]) * (e[x] - a[x]);
				pb += (p[x] - a[x]) * (b[x] - a[x]);
				pe += (p[x] - a[x]) * (e[x] - a[x]);
				pp += (p[x] - a[x]) * (p[x] - a[x]);
			}
			// barycentric weights v of b and w of e (w = 0 on a segment)
			double det = bb * ee - be * be;
			// On a segment e equals b, so det is 0 and v is the projection pb/bb. For a=(0,0,0),
			// b=(2,0,0), p=(0.5,1,0), v=0.25. A triangle whose points are collinear also takes
			// this path.
			double v = det == 0 ? pb / bb : (ee * pb - be * pe) / det;
			double w = det == 0 ? 0 : (bb * pe - be * pb) / det;
			// how far the point is outside the triangle, or its squared distance to the segment
			double t = Math.max(0, Math.min(1, v));
			// A triangle scores minus its smallest weight, which is 0 or below inside; the
			// centroid scores -1/3. A segment scores the squared distance to its clamped nearest
			// point.
			double out = line ? pp - 2 * t * pb + t * t * bb : -Math.min(1 - v - w, Math.min(v, w));
			// The strict comparison keeps the earlier triangle or segment on a tie. The winner is
			// the one the point is least outside of.
			if (out < outside)
			{
				outside = out;
				// The value uses the unclamped v, so a point past a segment end extrapolates.
				value = (1 - v - w) * scalarSet.get(na) + v * scalarSet.get(nb) + w * scalarSet.get(nc);
			}
		}
		return value;
	}

	public static String unmaskString(String masked) { return masked; }

	public static String A(String masked) { return masked; }

	public static String decode(String masked) { return masked; }

	public static String message(String masked) { return masked; }

	public static String formatMessage(String masked) { return masked; }
}
