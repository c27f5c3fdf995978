package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * What the outline extractors share. An outline is made of segments joining input nodes, each
 * from an input cell: addCells gives them as two-node polygons, so SurfaceExtract keeps them and
 * their scalars, and they are shown as an ExtractedLineMesh.
 */
public abstract class OutlineExtract extends SurfaceExtract
{
	private ExtractedLineMesh lines;

	/**
	 * Returns the vector of the data set at an input cell or node, as its binding says.
	 */
	protected abstract double[] getVector(MiDataSet dataSet, long inputId);

	/**
	 * Returns the last extracted outline.
	 */
	public ExtractedLineMesh getLineMesh()
	{
		return lines;
	}

	protected ExtractedLineMesh extractLines(MiCellFilter filter)
	{
		ExtractedSurfaceMesh segments = extract(filter);
		if (lines == null || lines.segments != segments)
			lines = new ExtractedLineMesh(segments);
		return lines;
	}

	/**
	 * Returns the vectors on the last extracted outline, per cell or per node like the data set.
	 */
	protected Vec3Buffer extractVectors(MiDataSet dataSet)
	{
		IndexedSurfaceTopology topology = lines.segments.getTopology();
		boolean perCell = dataSet.getBinding() == DataBinding.PER_CELL;
		long[] inputNodes = lines.segments.inputNodes;
		Vec3Buffer vectors = new Vec3Buffer(dataSet.getName(), dataSet.getBinding());
		int size = (int) (perCell ? topology.getNumCells() : inputNodes.length);
		vectors.allocate(size);
		for (int i = 0; i < size; i++)
			vectors.setVector(i, getVector(dataSet, perCell ? topology.getInputCellIdI(i) : inputNodes[i]));
		return vectors;
	}

	/**
	 * Adds to segments each edge of the polygons that keep accepts, given the polygons sharing
	 * the edge, and to cells the input cell of the first of them.
	 */
	protected static void addEdges(List<long[]> polygons, List<Long> polygonCells, Predicate<List<long[]>> keep, List<long[]> segments, List<Long> cells)
	{
		Map<List<Long>, List<long[]>> sharing = new LinkedHashMap<>();
		Map<List<Long>, Long> firstCell = new LinkedHashMap<>();
		for (int p = 0; p < polygons.size(); p++)
		{
			long[] nodes = polygons.get(p);
			for (int n = 0; n < nodes.length; n++)
			{
				List<Long> edge = List.of(Math.min(nodes[n], nodes[(n + 1) % nodes.length]), Math.max(nodes[n], nodes[(n + 1) % nodes.length]));
				sharing.computeIfAbsent(edge, e -> new ArrayList<>()).add(nodes);
				firstCell.putIfAbsent(edge, polygonCells.get(p));
			}
		}
		sharing.forEach((edge, shared) ->
		{
			if (keep.test(shared))
			{
				segments.add(new long[] { edge.get(0), edge.get(1) });
				cells.add(firstCell.get(edge));
			}
		});
	}
}
