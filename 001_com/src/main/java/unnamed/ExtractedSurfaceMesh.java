package unnamed;

import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.LongFunction;

/**
 * A surface made of input polygons: it keeps only the input nodes they use, numbered in the
 * order they are first met.
 */
public class ExtractedSurfaceMesh implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
{
	private final IndexedSurfaceTopology topology;
	private final VertexGeometry geometry;

	/**
	 * The input node of each node.
	 */
	public final long[] inputNodes;

	/**
	 * Builds the surface of the polygons, given by their input nodes; polygon c comes from input
	 * cell inputCells[c], and coords gives the coordinates of an input node.
	 */
	public ExtractedSurfaceMesh(List<long[]> polygons, long[] inputCells, LongFunction<double[]> coords)
	{
		// nodeIds gives each input node its node id on first use. Polygons {7,3,9} and {3,9,4}
		// give nodes 7 3 9 4 and indices 0 1 2 -1 1 2 3 -1.
		HashMap<Long, Integer> nodeIds = new HashMap<>();
		ArrayList<Long> nodes = new ArrayList<>();
		ArrayList<Integer> indices = new ArrayList<>();
		// One extra entry closes the last polygon: polygon c ends at starts[c+1]-1, where its -1
		// is.
		int[] starts = new int[polygons.size() + 1];
		for (int c = 0; c < polygons.size(); c++)
		{
			starts[c] = indices.size();
			for (long node : polygons.get(c))
			{
				indices.add(nodeIds.computeIfAbsent(node, n ->
				{
					nodes.add(n);
					return nodes.size() - 1;
				}));
			}
			indices.add(-1);
		}
		starts[polygons.size()] = indices.size();
		inputNodes = nodes.stream().mapToLong(Long::longValue).toArray();
		// inputCells must have one entry per polygon, as the cell count is its length.
		topology = new IndexedSurfaceTopology(new IndexBuffer(indices.stream().mapToInt(Integer::intValue).toArray()), starts, inputCells, inputNodes.length);
		// Node n takes the coordinates of input node inputNodes[n].
		geometry = new VertexGeometry(inputNodes.length, n -> coords.apply(inputNodes[n]));
	}

	@Override
	public IndexedSurfaceTopology getTopology()
	{
		return topology;
	}

	@Override
	public VertexGeometry getGeometry()
	{
		return geometry;
	}
}
