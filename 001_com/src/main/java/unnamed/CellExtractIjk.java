package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import java.util.HashSet;
import java.util.Set;

/**
 * The cell extractor of a vertex-hexahedron IJK mesh.
 */
public class CellExtractIjk extends CellExtract implements MiCellExtractIjk
{
	public CellExtractIjk(VolumeExtractor.Ijk cells)
	{
		super(cells, null);
	}

	@Override
	public void clearCellRanges()
	{
		// extractCells compares only the listed set and factor, so range changes are flagged here.
		rangesChanged = true;
		volumeCells.clearCellRanges();
	}

	@Override
	public void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK)
	{
		// extractCells compares only the listed set and factor, so range changes are flagged here.
		rangesChanged = true;
		volumeCells.addCellRange(beginI, beginJ, beginK, endI, endJ, endK);
	}

	@Override
	public ExtractedSurfaceMesh extractCell(int[] ijkTriplets, double factor, MiCellFilterIjk filter)
	{
		Set<Long> ids = new HashSet<>();
		// Read as long so the flat id is computed in long arithmetic.
		long numI = ((VolumeExtractor.Ijk) volumeCells).topology.getNumCellsI();
		long numJ = ((VolumeExtractor.Ijk) volumeCells).topology.getNumCellsJ();
		// Trailing elements short of a triplet are ignored; a null array lists no cell.
		for (int c = 0; ijkTriplets != null && c + 2 < ijkTriplets.length; c += 3)
			ids.add(ijkTriplets[c] + (ijkTriplets[c + 1] + ijkTriplets[c + 2] * numJ) * numI);
		return extractCells(ids, factor, filter);
	}

	@Override
	public ExtractedSurfaceMesh extractCell(double factor, MiCellFilterIjk filter)
	{
		return extractCells(null, factor, filter);
	}

	@Override
	public MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet)
	{
		return extractData(scalarSet);
	}

	@Override
	public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3Set)
	{
		return extractVec3(vec3Set);
	}
}
