package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;

import java.util.Collection;
import java.util.HashSet;

/**
 * The cell extractor of an unstructured volume or surface mesh.
 */
public class CellExtractUnstructured extends CellExtract implements MiCellExtractUnstructured
{
	/**
	 * Reads the cells of volumeCells if not null, else of surfaceCells.
	 */
	public CellExtractUnstructured(VolumeExtractor volumeCells, SurfaceExtractUnstructured surfaceCells)
	{
		super(volumeCells, surfaceCells);
	}

	@Override
	public void clearCellRanges()
	{
		// extractCells compares only the listed set and factor, so range changes are flagged here.
		rangesChanged = true;
		// Forwards to whichever source the constructor received.
		if (volumeCells == null)
			((SurfaceExtractUnstructured) surfaceCells).clearCellRanges();
		else
			volumeCells.clearCellRanges();
	}

	@Override
	public void addCellRange(long begin, long end)
	{
		// extractCells compares only the listed set and factor, so range changes are flagged here.
		rangesChanged = true;
		if (volumeCells == null)
			((SurfaceExtractUnstructured) surfaceCells).addCellRange(begin, end);
		else
			volumeCells.addCellRange(begin, end);
	}

	@Override
	public ExtractedSurfaceMesh extractCell(Collection<Long> cellIds, double factor, MiCellFilterI filter)
	{
		// The copy drops duplicates and keeps later changes to cellIds out of the extraction; a
		// null collection throws NullPointerException.
		return extractCells(new HashSet<>(cellIds), factor, filter);
	}

	@Override
	public ExtractedSurfaceMesh extractCell(double factor, MiCellFilterI filter)
	{
		return extractCells(null, factor, filter);
	}
}
