package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import java.util.List;

/**
 * Extracts the live cells of an unstructured surface that are in the cell range and accepted by
 * the cell filter.
 */
public class SurfaceExtractUnstructured extends SurfaceExtract implements MiExtractorUnstructured
{
	private final MiSurfaceMeshUnstructured mesh;
	private long begin = -1;
	private long end = -1;

	private SurfaceExtractUnstructured(MiSurfaceMeshUnstructured mesh)
	{
		this.mesh = mesh;
	}

	public static SurfaceExtractUnstructured getNewInstance(MiSurfaceMeshUnstructured mesh)
	{
		return new SurfaceExtractUnstructured(mesh);
	}

	@Override
	public void clearCellRanges()
	{
		// Clearing sets one fully open range, so every cell is in range again.
		addCellRange(-1, -1);
	}

	/**
	 * Sets the one range of cells extracted, from begin (included) to end (excluded); -1 leaves
	 * that side open.
	 */
	@Override
	public void addCellRange(long begin, long end)
	{
		this.begin = begin;
		this.end = end;
		rangesChanged = true;
	}

	public ExtractedSurfaceMesh extractSurface(MiCellFilterI filter)
	{
		return extract(filter);
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet)
	{
		return extractData(scalarSet);
	}

	@Override
	protected void addCells(MiCellFilter filter, List<long[]> polygons, List<Long> cells)
	{
		MiTopologyExplicitI topology = mesh.getTopology();
		// An end of -1 means all cells, and an end past the mesh is clamped to the cell count.
		long last = end < 0 ? topology.getNumCells() : Math.min(end, topology.getNumCells());
		for (long id = Math.max(begin, 0); id < last; id++)
		{
			// isDead is asked only when the topology reports dead cells. Dead cells and cells the
			// filter refuses add nothing.
			if ((topology.hasDeadCells() && topology.isDead(id)) || (filter != null && !((MiCellFilterI) filter).acceptCell(id)))
				continue;
			MiCell cell = topology.getCell(id);
			// The polygon keeps the cell's nodes in the cell's own order and count.
			long[] nodes = new long[cell.getNumNodes()];
			for (int n = 0; n < nodes.length; n++)
				nodes[n] = cell.getNodeIndex(n);
			polygons.add(nodes);
			cells.add(id);
		}
	}

	@Override
	protected double[] getCoord(long inputNode)
	{
		return mesh.getGeometry().getCoord(inputNode);
	}

	@Override
	protected double getValue(MiDataSet dataSet, long inputId)
	{
		return ((MiScalardSetI) dataSet).get(inputId);
	}
}
