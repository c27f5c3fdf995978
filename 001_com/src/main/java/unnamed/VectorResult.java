package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * Where vectors are drawn: the anchor points (nodes, or cell centres for per-cell sets) and the
 * selected indices into them and into the vector set, with a stamp that changes with them.
 */
public class VectorResult
{
	private final MiGeometryI geometry;
	private final boolean perCell;
	private final long[] ids;
	private final IndexRange indexRange;
	/**
	 * The stamp is taken at construction only. A reused result keeps its stamp, so readers see no
	 * change.
	 */
	private final long timeStamp = MxTimeStamp.getTimeStamp();

	/** Room for the nodes of any cell or polygon. */
	private static final int MAX_NODES = 256;

	private VectorResult(MiGeometryI geometry, boolean perCell, long[] ids)
	{
		this.geometry = geometry;
		this.perCell = perCell;
		this.ids = ids;
		indexRange = new IndexRange(ids);
	}

	public MiGeometryI getGeometry()
	{
		return geometry;
	}

	public IndexRange getIndexRange()
	{
		return indexRange;
	}

	public long getTimeStamp()
	{
		return timeStamp;
	}

	/**
	 * Anchors the vectors on the cells the extractor keeps (ranges and filter): on their nodes, or on
	 * their centres (the mean of their nodes) if perCell. Returns last when the selection is the same.
	 */
	static VectorResult extract(VolumeExtractor extractor, boolean perCell, MiCellFilter filter, VectorResult last)
	{
		// The sorted set drops repeats: a node shared by several kept cells is anchored once. The
		// ids come out ascending.
		TreeSet<Long> selected = new TreeSet<>();
		// A cell with more than MAX_NODES nodes would overflow this buffer.
		long[] nodes = new long[MAX_NODES];
		for (long cell = 0; cell < extractor.getNumCells(); cell++)
		{
			// Dead cells give 0 nodes, so they add nothing, not even their own id when perCell.
			int n = extractor.isKept(cell, filter) ? extractor.getCellNodes(cell, nodes) : 0;
			for (int v = 0; v < n; v++)
				selected.add(perCell ? cell : nodes[v]);
		}
		long[] ids = selected.stream().mapToLong(Long::longValue).toArray();
		// With the same binding and the same ids, the old result and its stamp are kept, and the
		// callback is not run.
		if ( last != null && last.perCell == perCell && Arrays.equals(last.ids, ids) )
			return last;
		MiExtractorCallback callback = extractor.extractorCallback;
		if ( callback != null )
			callback.beginCallback(true, true, false);
		// Cell centres are computed on each read, not stored. For example, a cell with nodes at x
		// = 0 and x = 2 has its centre at x = 1.
		VectorResult result = new VectorResult(!perCell ? extractor::getCoord : cell ->
		{
			// This is its own buffer, so reads of centres do not share the scan's array.
			long[] cellNodes = new long[MAX_NODES];
			int n = extractor.getCellNodes(cell, cellNodes);
			double[] center = new double[3];
			for (int v = 0; v < n; v++)
			{
				double[] p = extractor.getCoord(cellNodes[v]);
				for (int d = 0; d < 3; d++)
					center[d] += p[d] / n;
			}
			return center;
		}, perCell, ids);
		if ( callback != null )
			callback.endCallback(true, true, false);
		return result;
	}
}
