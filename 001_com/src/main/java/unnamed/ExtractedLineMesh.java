package unnamed;

import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The polygons of an ExtractedSurfaceMesh as a line mesh over the same nodes: a two-node polygon
 * as a segment, a larger one as a closed polyline. The mesh is its own topology.
 */
public class ExtractedLineMesh extends ExtractedTopology implements MeXLineMeshFromPolyhedralMesh, MeXLineTopologyExplicitI<MeXLineCell>
{
	/**
	 * The polygons shown as lines.
	 */
	public final ExtractedSurfaceMesh polygons;

	public ExtractedLineMesh(ExtractedSurfaceMesh polygons)
	{
		// Shares the polygons' input cells and time stamp, so line cell c maps to the same input
		// cell as polygon c.
		super(polygons.getTopology().inputCells, polygons.getTopology().getTimeStamp());
		this.polygons = polygons;
	}

	/**
	 * Returns the line mesh of the polygons: last if it holds them already.
	 */
	public static ExtractedLineMesh of(ExtractedLineMesh last, ExtractedSurfaceMesh polygons)
	{
		// Reuse is by identity: a newly built surface always gets a new line mesh, even if equal.
		return last != null && last.polygons == polygons ? last : new ExtractedLineMesh(polygons);
	}

	/**
	 * Adds to segments each edge of the polygons that keep accepts, given the polygons sharing
	 * the edge, and to cells the input cell of the first of them.
	 */
	public static void addEdges(List<long[]> polygons, List<Long> polygonCells, Predicate<List<long[]>> keep, List<long[]> segments, List<Long> cells)
	{
		// Linked, so edges come out in the order they are first met, not in hash order.
		Map<List<Long>, List<long[]>> sharing = new LinkedHashMap<>();
		Map<List<Long>, Long> firstCell = new HashMap<>();
		for (int p = 0; p < polygons.size(); p++)
		{
			long[] nodes = polygons.get(p);
			for (int n = 0; n < nodes.length; n++)
			{
				// The sorted pair makes a-b and b-a one key, and the modulo closes the polygon:
				// {5,2,7} gives (2,5), (2,7) and (5,7).
				List<Long> edge = List.of(Math.min(nodes[n], nodes[(n + 1) % nodes.length]), Math.max(nodes[n], nodes[(n + 1) % nodes.length]));
				sharing.computeIfAbsent(edge, e -> new ArrayList<>()).add(nodes);
				// Only the first polygon to meet an edge sets its cell.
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

	@Override
	public MeXLineTopologyExplicitI<MeXLineCell> getTopology()
	{
		return this;
	}

	@Override
	public MeXGeometryI getGeometry()
	{
		return polygons.getGeometry();
	}

	@Override
	public MeXLineCell getCell(long id)
	{
		MeXSurfaceCell polygon = polygons.getTopology().getCell(id);
		int numNodes = polygon.getNumNodes();
		return new MeXLineCell()
		{
			@Override
			public int getNumNodes()
			{
				// A closed polyline repeats its first node: a triangle gives 4 nodes, 0 1 2 0,
				// through i % numNodes. A two-node polygon stays one segment.
				return numNodes == 2 ? 2 : numNodes + 1;
			}

			@Override
			public long getNodeIndex(int i)
			{
				return polygon.getNodeIndex(i % numNodes);
			}
		};
	}

	@Override
	public long getEndNodeId()
	{
		return polygons.getTopology().getEndNodeId();
	}
}
