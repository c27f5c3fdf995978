package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The marching-tetrahedra core of the slice and isosurface extractors. Each kept cell is cut into
 * tetrahedra (VolumeExtractor.TETRAHEDRA); where the value given per node changes sign along a
 * tetrahedron edge a new node is put, shared by all the polygons around that edge, and each
 * tetrahedron gives the polygon of its new nodes. A polygon keeps the id of its input cell. Data
 * sets are extracted onto the last surface: per node interpolated at the new nodes, per cell
 * copied to the polygons of each cell.
 */
public abstract class LevelExtract
{
	/**
	 * A new node on the edge of input nodes a and b, at weight w of b.
	 */
	private record Cut(long a, long b, double w, double[] point)
	{
	}

	protected final VolumeExtractor cells;
	/**
	 * True at first and after any range change, since the ranges are not part of the key.
	 */
	private boolean rangesChanged = true;
	private List<Object> key;
	private ExtractedSurfaceMesh surface;
	private ExtractedLineMesh edges;
	private final List<Cut> cuts = new ArrayList<>();
	/**
	 * Extracted data sets by set and time stamp; they fit only the current surface.
	 */
	private final Map<List<Object>, Object> data = new HashMap<>();

	protected LevelExtract(VolumeExtractor cells)
	{
		this.cells = cells;
	}

	public void setExtractorCallback(MiExtractorCallback callback)
	{
		cells.setExtractorCallback(callback);
	}

	public void clearCellRanges()
	{
		cells.clearCellRanges();
		rangesChanged = true;
	}

	public void addCellRange(long begin, long end)
	{
		cells.addCellRange(begin, end);
		rangesChanged = true;
	}

	public void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK)
	{
		cells.addCellRange(beginI, beginJ, beginK, endI, endJ, endK);
		rangesChanged = true;
	}

	/**
	 * Returns the value at node v, of id node, of a cell; the surface is where it is 0.
	 */
	protected abstract double value(long cell, int v, long node);

	/**
	 * Returns where the value is 0 between the points pa and pb of values va and vb, as the weight
	 * of pb: linear interpolation unless the value is not linear along the edge.
	 */
	protected double weight(double[] pa, double[] pb, double va, double vb)
	{
		// va and vb always have opposite signs here, one below 0 and one not, so va - vb is never
		// 0 and w lies in [0, 1]: va -1 and vb 3 give 0.25.
		return va / (va - vb);
	}

	/**
	 * Returns the surface where the value is 0 through the cells the ranges and the filter keep;
	 * it is extracted again only when the ranges, the filter or the parameters of the value change.
	 */
	protected ExtractedSurfaceMesh extract(MiCellFilter filter, Object... parameters)
	{
		// The key holds the filter and its time stamp, so a changed filter extracts again, and no
		// filter counts as stamp 0. Parameters are compared by equals.
		List<Object> newKey = Arrays.asList(filter, filter == null ? 0 : filter.getTimeStamp(), Arrays.asList(parameters));
		// A cached surface is returned with no callback.
		if (surface != null && !rangesChanged && newKey.equals(key))
			return surface;
		callback(true, true, false);
		cuts.clear();
		// Data sets extracted onto the old surface no longer fit the new one.
		data.clear();
		// One new node per input edge, shared by the tetrahedra and cells around that edge.
		Map<List<Long>, Integer> cutIds = new HashMap<>();
		List<long[]> polygons = new ArrayList<>();
		List<Long> polygonCells = new ArrayList<>();
		long[] nodes = new long[8];
		// Sized for up to 8 nodes a cell, as getCellNodes fills nodes.
		double[] values = new double[8];
		for (long c = 0; c < cells.getNumCells(); c++)
		{
			int n = cells.getCellNodes(c, nodes);
			// Cells with no nodes are skipped before the filter is asked.
			if (n == 0 || !cells.isKept(c, filter))
				continue;
			for (int v = 0; v < n; v++)
				values[v] = value(c, v, nodes[v]);
			for (int[] tet : VolumeExtractor.TETRAHEDRA[n])
			{
				// A value of exactly 0 counts as out, so a tetrahedron with no negative value
				// gives nothing.
				int[] in = Arrays.stream(tet).filter(v -> values[v] < 0).toArray();
				int[] out = Arrays.stream(tet).filter(v -> values[v] >= 0).toArray();
				if (in.length == 0 || out.length == 0)
					continue;
				int[][] ends;
				// Two in and two out give a quadrilateral; neighbouring edges share a tetrahedron
				// node, so the four walk around it.
				if (in.length == 2)
					ends = new int[][] { { in[0], out[0] }, { in[0], out[1] }, { in[1], out[1] }, { in[1], out[0] } };
				else
				{
					// One node alone on its side gives a triangle on its three edges.
					int[] lone = in.length == 1 ? in : out, others = in.length == 1 ? out : in;
					ends = new int[][] { { lone[0], others[0] }, { lone[0], others[1] }, { lone[0], others[2] } };
				}
				long[] polygon = new long[ends.length];
				for (int e = 0; e < ends.length; e++)
					polygon[e] = cut(nodes, values, ends[e][0], ends[e][1], cutIds);
				// The first in and out nodes tell which side is negative.
				polygons.add(orient(polygon, cells.getCoord(nodes[in[0]]), cells.getCoord(nodes[out[0]])));
				polygonCells.add(c);
			}
		}
		// Surface nodes are renumbered in the order the polygons meet them, so
		// surface.inputNodes[i] names the cut of node i.
		surface = new ExtractedSurfaceMesh(polygons, polygonCells.stream().mapToLong(Long::longValue).toArray(), i -> cuts.get((int) i).point);
		// Stored only once the surface is built.
		key = newKey;
		rangesChanged = false;
		callback(false, true, false);
		return surface;
	}

	/**
	 * Returns the index of the new node on the edge of local nodes a and b, made the first time.
	 */
	private int cut(long[] nodes, double[] values, int a, int b, Map<List<Long>, Integer> cutIds)
	{
		// Ordering by node id makes both directions one key, so cells sharing the edge get the
		// same weight and point.
		int first = nodes[a] < nodes[b] ? a : b, second = first == a ? b : a;
		return cutIds.computeIfAbsent(Arrays.asList(nodes[first], nodes[second]), k ->
		{
			double[] pa = cells.getCoord(nodes[first]), pb = cells.getCoord(nodes[second]);
			double w = weight(pa, pb, values[first], values[second]);
			cuts.add(new Cut(nodes[first], nodes[second], w, lerp(pa, pb, w)));
			return cuts.size() - 1;
		});
	}

	/**
	 * Turns the polygon so that it goes counterclockwise seen from the side of positive values, as
	 * the normal of the whole polygon tells (its first three points may coincide).
	 */
	private long[] orient(long[] polygon, double[] pin, double[] pout)
	{
		double[] normal = MathUtils.getPolygonNormal(polygon, i -> cuts.get((int) i).point);
		double dot = 0;
		// This is the dot of the normal with the direction from negative to positive; below 0
		// means clockwise seen from the positive side.
		for (int i = 0; i < 3; i++)
			dot += normal[i] * (pout[i] - pin[i]);
		// Reverses in place, and only when dot is below 0.
		for (int i = 0, j = polygon.length - 1; dot < 0 && i < j; i++, j--)
		{
			long swap = polygon[i];
			polygon[i] = polygon[j];
			polygon[j] = swap;
		}
		return polygon;
	}

	private static double[] lerp(double[] a, double[] b, double w)
	{
		// Works for any length, so it serves points as well as scalar or vector data.
		double[] p = new double[a.length];
		for (int i = 0; i < a.length; i++)
			p[i] = a[i] + w * (b[i] - a[i]);
		return p;
	}

	/**
	 * Returns the edges of the polygons of the surface, kept with it.
	 */
	protected ExtractedLineMesh edges(ExtractedSurfaceMesh surface)
	{
		return edges = ExtractedLineMesh.of(edges, surface);
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet)
	{
		return (MeXScalardSetI) extractData(scalarSet);
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet)
	{
		return (MeXScalardSetI) extractData(scalarSet);
	}

	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set)
	{
		return (MeXVec3dSetI) extractData(vec3Set);
	}

	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3Set)
	{
		return (MeXVec3dSetI) extractData(vec3Set);
	}

	/**
	 * Returns the data set on the last surface as a ScalarBuffer or a Vec3Buffer, per cell when the
	 * set is per cell (IJK sets are), else per node; kept while the set is unchanged.
	 */
	private Object extractData(MiDataSet set)
	{
		// Cached by set and time stamp; a changed set is extracted again.
		List<Object> dataKey = Arrays.asList(set, set.getTimeStamp());
		Object extracted = data.get(dataKey);
		if (extracted != null)
			return extracted;
		callback(true, false, true);
		boolean scalar = set instanceof MiScalardSetI || set instanceof MiScalardSetIjk;
		// IJK sets are taken per cell, whatever binding they report.
		DataBinding binding = set instanceof MiScalardSetI || set instanceof MiVec3dSetI ? set.getBinding() : DataBinding.PER_CELL;
		// Needs a surface from extract. Per cell gives one value per polygon; per node gives one
		// per surface node.
		int size = (int) (binding == DataBinding.PER_CELL ? surface.getTopology().getNumCells() : surface.inputNodes.length);
		ScalarBuffer scalars = new ScalarBuffer(set.getName(), binding);
		Vec3Buffer vectors = new Vec3Buffer(set.getName(), binding);
		// Only the buffer of the set's kind is filled; the other stays empty.
		scalars.allocate(scalar ? size : 0);
		vectors.allocate(scalar ? 0 : size);
		for (int i = 0; i < size; i++)
		{
			double[] value;
			if (binding == DataBinding.PER_CELL)
			{
				long cell = surface.getTopology().getInputCellIdI(i);
				// The input cell is passed as both cell and node.
				value = get(set, scalar, cell, cell);
			}
			else
			{
				Cut cut = cuts.get((int) surface.inputNodes[i]);
				// The node value is interpolated between the edge's input nodes at the cut weight,
				// with cell -1.
				value = lerp(get(set, scalar, -1, cut.a), get(set, scalar, -1, cut.b), cut.w);
			}
			if (scalar)
				scalars.setValue(i, value[0]);
			else
				vectors.setVector(i, value);
		}
		extracted = scalar ? scalars : vectors;
		data.put(dataKey, extracted);
		callback(false, false, true);
		return extracted;
	}

	private double[] get(MiDataSet set, boolean scalar, long cell, long node)
	{
		return scalar ? new double[] { cells.getScalar(set, cell, node) } : cells.getVec3(set, cell, node);
	}

	/**
	 * Calls beginCallback, or endCallback if not begin, with the change flags, if there is a callback.
	 */
	private void callback(boolean begin, boolean meshChanged, boolean dataChanged)
	{
		MiExtractorCallback callback = cells.extractorCallback;
		// meshChanged fills both of the first two flags.
		if (callback != null && begin)
			callback.beginCallback(meshChanged, meshChanged, dataChanged);
		else if (callback != null)
			callback.endCallback(meshChanged, meshChanged, dataChanged);
	}
}
