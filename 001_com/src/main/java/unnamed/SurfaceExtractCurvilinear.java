package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import java.util.List;

/**
 * Extracts the quadrangles of a curvilinear surface that are in the cell ranges and accepted by
 * the cell filter. Input cell (i,j) has the flat id i + j*NI and node (i,j) the flat id
 * i + j*(NI+1), NI being the number of cells along I.
 */
public class SurfaceExtractCurvilinear extends SurfaceExtract implements MiExtractorIj
{
	private final MiSurfaceMeshCurvilinear mesh;
	private final long[] begin = { -1, -1 };
	private final long[] end = { -1, -1 };

	private SurfaceExtractCurvilinear(MiSurfaceMeshCurvilinear mesh)
	{
		this.mesh = mesh;
	}

	public static SurfaceExtractCurvilinear getNewInstance(MiSurfaceMeshCurvilinear mesh)
	{
		return new SurfaceExtractCurvilinear(mesh);
	}

	@Override
	public void clearCellRanges()
	{
		addCellRange(-1, -1, -1, -1);
	}

	/**
	 * Sets the one range of cells extracted, from begin (included) to end (excluded); -1 leaves
	 * that side open.
	 */
	@Override
	public void addCellRange(long beginI, long beginJ, long endI, long endJ)
	{
		begin[0] = beginI;
		begin[1] = beginJ;
		end[0] = endI;
		end[1] = endJ;
		rangesChanged = true;
	}

	public ExtractedSurfaceMesh extractSurface(MiCellFilterIj filter)
	{
		return extract(filter);
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetIj scalarSet)
	{
		return extractData(scalarSet);
	}

	@Override
	protected void addCells(MiCellFilter filter, List<long[]> polygons, List<Long> cells)
	{
		long numI = mesh.getTopology().getNumCellsI();
		long numJ = mesh.getTopology().getNumCellsJ();
		// A begin of -1 starts at 0, and an end of -1 runs to the last cell. An end past the mesh
		// is clamped to NI or NJ. For example, begin (-1,2) and end (-1,9) on a 4x5 mesh visit j =
		// 2..4 and i = 0..3.
		for (long j = Math.max(begin[1], 0); j < (end[1] < 0 ? numJ : Math.min(end[1], numJ)); j++)
			for (long i = Math.max(begin[0], 0); i < (end[0] < 0 ? numI : Math.min(end[0], numI)); i++)
				if (filter == null || ((MiCellFilterIj) filter).acceptCell(i, j))
				{
					// Node rows hold NI+1 nodes. For example, with NI = 3, cell (1,2) has its
					// first node at 1 + 2*4 = 9 and gives the quadrangle {9, 10, 14, 13}.
					long node = i + j * (numI + 1);
					polygons.add(new long[] { node, node + 1, node + numI + 2, node + numI + 1 });
					// The cell id uses NI per row, not NI+1 as the node ids do.
					cells.add(i + j * numI);
				}
	}

	@Override
	protected double[] getCoord(long inputNode)
	{
		long numNodesI = mesh.getTopology().getNumCellsI() + 1;
		// This undoes the node id: a row has NI+1 nodes. For example, with NI = 3, node 14 is
		// (2,3).
		return mesh.getGeometry().getCoord(inputNode % numNodesI, inputNode / numNodesI);
	}

	@Override
	protected double getValue(MiDataSet dataSet, long inputId)
	{
		// Per-cell sets have NI values per row and per-node sets NI+1, matching the ids made in
		// addCells.
		long numI = mesh.getTopology().getNumCellsI() + (dataSet.getBinding() == DataBinding.PER_CELL ? 0 : 1);
		return ((MiScalardSetIj) dataSet).get(inputId % numI, inputId / numI);
	}
}
