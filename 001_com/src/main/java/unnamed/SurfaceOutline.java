package unnamed;

import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import java.util.ArrayList;
import java.util.List;

/**
 * Outline of an unstructured or curvilinear surface: the edges that belong to one kept cell only.
 * The surface extractor of the mesh gives the kept cells; the outline's segments are extracted as
 * two-node polygons.
 */
public class SurfaceOutline extends SurfaceExtract implements MiOutlineExtractUnstructured, MiOutlineExtractIj
{
	/**
	 * This is the surface extractor of the mesh. Cell ranges are forwarded to it, and it gives the
	 * kept polygons, coordinates and values.
	 */
	private final SurfaceExtract cells;

	/**
	 * Number of cells along I of a curvilinear surface.
	 */
	private final long numCellsI;

	private ExtractedLineMesh lines;

	public SurfaceOutline(MiSurfaceMeshUnstructured<?, ?, ?> mesh)
	{
		cells = SurfaceExtractUnstructured.getNewInstance(mesh);
		// This stays 0 for an unstructured surface. It is read only for IJ vector sets.
		numCellsI = 0;
	}

	public SurfaceOutline(MiSurfaceMeshCurvilinear<?, ?> mesh)
	{
		cells = SurfaceExtractCurvilinear.getNewInstance(mesh);
		// This must match the mesh's NI so that the flat ids of the inner extractor decode in
		// extractVectors.
		numCellsI = mesh.getTopology().getNumCellsI();
	}

	@Override
	public void clearCellRanges()
	{
		// Each overload casts the inner extractor to its own type, so only the one matching the
		// mesh may be called.
		if (cells instanceof SurfaceExtractCurvilinear)
			addCellRange(-1, -1, -1, -1);
		else
			addCellRange(-1, -1);
	}

	@Override
	public void addCellRange(long begin, long end)
	{
		((SurfaceExtractUnstructured) cells).addCellRange(begin, end);
		// The outline keeps its own extraction state, so it is marked changed too, not only the
		// inner extractor.
		rangesChanged = true;
	}

	@Override
	public void addCellRange(long beginI, long beginJ, long endI, long endJ)
	{
		((SurfaceExtractCurvilinear) cells).addCellRange(beginI, beginJ, endI, endJ);
		rangesChanged = true;
	}

	@Override
	public ExtractedLineMesh extractOutline(MiCellFilterI filter)
	{
		return lines = ExtractedLineMesh.of(lines, extract(filter));
	}

	@Override
	public ExtractedLineMesh extractOutline(MiCellFilterIj filter)
	{
		return lines = ExtractedLineMesh.of(lines, extract(filter));
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet)
	{
		return extractData(scalarSet);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetIj scalarSet)
	{
		return extractData(scalarSet);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set)
	{
		return extractVectors(vec3Set);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIj vec3Set)
	{
		return extractVectors(vec3Set);
	}

	/**
	 * Returns the vectors on the last outline, per cell or per node like the data set.
	 */
	private Vec3Buffer extractVectors(MiDataSet set)
	{
		boolean perCell = set.getBinding() == DataBinding.PER_CELL;
		// extractOutline must have run first, since lines is null until then. Per-node sets take
		// one vector per input node of the outline.
		int size = (int) (perCell ? lines.getNumCells() : lines.polygons.inputNodes.length);
		Vec3Buffer vectors = new Vec3Buffer(set.getName(), set.getBinding());
		vectors.allocate(size);
		for (int i = 0; i < size; i++)
		{
			long id = perCell ? lines.getInputCellIdI(i) : lines.polygons.inputNodes[i];
			if (set instanceof MiVec3dSetI)
				vectors.setVector(i, ((MiVec3dSetI) set).get(id));
			else
			{
				// This uses the same flat ids as the curvilinear extractor: NI per row for cells
				// and NI+1 for nodes. For example, with NI = 3, per-node id 9 reads (1,2).
				long numI = numCellsI + (perCell ? 0 : 1);
				vectors.setVector(i, ((MiVec3dSetIj) set).get(id % numI, id / numI));
			}
		}
		return vectors;
	}

	@Override
	protected void addCells(MiCellFilter filter, List<long[]> segments, List<Long> segmentCells)
	{
		List<long[]> polygons = new ArrayList<>();
		List<Long> polygonCells = new ArrayList<>();
		// Polygons come straight from the inner extractor, so its ranges and the filter decide the
		// kept cells.
		cells.addCells(filter, polygons, polygonCells);
		// An edge is on the outline when exactly one kept polygon has it. Edges between two kept
		// polygons are inner edges and are dropped.
		ExtractedLineMesh.addEdges(polygons, polygonCells, shared -> shared.size() == 1, segments, segmentCells);
	}

	@Override
	protected double[] getCoord(long inputNode)
	{
		return cells.getCoord(inputNode);
	}

	@Override
	protected double getValue(MiDataSet dataSet, long inputId)
	{
		return cells.getValue(dataSet, inputId);
	}
}
