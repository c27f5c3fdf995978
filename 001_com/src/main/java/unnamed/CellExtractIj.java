package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import java.util.HashSet;
import java.util.Set;

/**
 * The cell extractor of a curvilinear surface; cell (i,j) has the flat id i + j*NI and node (i,j)
 * the flat id i + j*(NI+1), as in SurfaceExtractCurvilinear.
 */
public class CellExtractIj extends CellExtract implements MiCellExtractIj
{
	private final long numI;

	public CellExtractIj(MiSurfaceMeshCurvilinear<?, ?> mesh)
	{
		// No volume cells; the quadrangles come from the curvilinear surface extractor.
		super(null, SurfaceExtractCurvilinear.getNewInstance(mesh));
		// Used to flatten (i,j) into i + j*NI.
		numI = mesh.getTopology().getNumCellsI();
	}

	@Override
	public void clearCellRanges()
	{
		// extractCells compares only the listed set and factor, so range changes are flagged here.
		rangesChanged = true;
		((SurfaceExtractCurvilinear) surfaceCells).clearCellRanges();
	}

	@Override
	public void addCellRange(long beginI, long beginJ, long endI, long endJ)
	{
		// extractCells compares only the listed set and factor, so range changes are flagged here.
		rangesChanged = true;
		((SurfaceExtractCurvilinear) surfaceCells).addCellRange(beginI, beginJ, endI, endJ);
	}

	@Override
	public ExtractedSurfaceMesh extractCell(long[] ijPairs, double factor, MiCellFilterIj filter)
	{
		Set<Long> ids = new HashSet<>();
		// A trailing odd element is ignored; a null array gives an empty set, which lists no cell.
		for (int c = 0; ijPairs != null && c + 1 < ijPairs.length; c += 2)
			ids.add(ijPairs[c] + ijPairs[c + 1] * numI);
		return extractCells(ids, factor, filter);
	}

	@Override
	public ExtractedSurfaceMesh extractCell(double factor, MiCellFilterIj filter)
	{
		return extractCells(null, factor, filter);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetIj scalarSet)
	{
		return extractData(scalarSet);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIj vec3Set)
	{
		return extractVec3(vec3Set);
	}

	@Override
	protected double[] getSurfaceVec3(MiDataSet dataSet, long inputId)
	{
		// Node rows hold NI+1 values: with NI=4, node id 13 is (13 % 5, 13 / 5) = (3,2).
		long numValuesI = numI + (dataSet.getBinding() == DataBinding.PER_CELL ? 0 : 1);
		return ((MiVec3dSetIj) dataSet).get(inputId % numValuesI, inputId / numValuesI);
	}
}
