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
 * Outline of an unstructured or curvilinear surface: the edges that belong to one extracted cell
 * only. The surface extractor of the mesh gives the extracted cells.
 */
public class SurfaceOutline extends OutlineExtract implements MiOutlineExtractUnstructured, MiOutlineExtractIj
{
	private final SurfaceExtract cells;

	/**
	 * Number of cells along I of a curvilinear surface.
	 */
	private final long numCellsI;

	public SurfaceOutline(MiSurfaceMeshUnstructured<?, ?, ?> mesh)
	{
		cells = SurfaceExtractUnstructured.getNewInstance(mesh);
		numCellsI = 0;
	}

	public SurfaceOutline(MiSurfaceMeshCurvilinear<?, ?> mesh)
	{
		cells = SurfaceExtractCurvilinear.getNewInstance(mesh);
		numCellsI = mesh.getTopology().getNumCellsI();
	}

	@Override
	public void clearCellRanges()
	{
		if (cells instanceof SurfaceExtractCurvilinear)
			addCellRange(-1, -1, -1, -1);
		else
			addCellRange(-1, -1);
	}

	@Override
	public void addCellRange(long begin, long end)
	{
		((SurfaceExtractUnstructured) cells).addCellRange(begin, end);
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
		return extractLines(filter);
	}

	@Override
	public ExtractedLineMesh extractOutline(MiCellFilterIj filter)
	{
		return extractLines(filter);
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

	@Override
	protected void addCells(MiCellFilter filter, List<long[]> segments, List<Long> segmentCells)
	{
		List<long[]> polygons = new ArrayList<>();
		List<Long> polygonCells = new ArrayList<>();
		cells.addCells(filter, polygons, polygonCells);
		addEdges(polygons, polygonCells, shared -> shared.size() == 1, segments, segmentCells);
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

	@Override
	protected double[] getVector(MiDataSet dataSet, long inputId)
	{
		if (dataSet instanceof MiVec3dSetI)
			return ((MiVec3dSetI) dataSet).get(inputId);
		long numI = numCellsI + (dataSet.getBinding() == DataBinding.PER_CELL ? 0 : 1);
		return ((MiVec3dSetIj) dataSet).get(inputId % numI, inputId / numI);
	}
}
