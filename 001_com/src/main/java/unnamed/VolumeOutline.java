package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

/**
 * Base of the outline extractors of volume meshes: a VolumeExtractor gives their cells, ranges and
 * data.
 */
public abstract class VolumeOutline extends OutlineExtract
{
	protected final VolumeExtractor cells;

	protected VolumeOutline(VolumeExtractor cells)
	{
		this.cells = cells;
	}

	public void clearCellRanges()
	{
		cells.clearCellRanges();
		rangesChanged = true;
	}

	public void addCellRange(long begin, long end)
	{
		cells.addCellRange(begin, end);
		rangesChanged = true;
	}

	public void addCellRange(int beginI, int beginJ, int beginK, int endI, int endJ, int endK)
	{
		cells.addCellRange(beginI, beginJ, beginK, endI, endJ, endK);
		rangesChanged = true;
	}

	@Override
	protected double[] getCoord(long inputNode)
	{
		return cells.getCoord(inputNode);
	}

	/**
	 * The input id is a cell id for a per-cell set and a node id for a per-node one; VolumeExtractor
	 * reads the one the binding says.
	 */
	@Override
	protected double getValue(MiDataSet dataSet, long inputId)
	{
		return cells.getScalar(dataSet, inputId, inputId);
	}

	@Override
	protected double[] getVector(MiDataSet dataSet, long inputId)
	{
		return cells.getVec3(dataSet, inputId, inputId);
	}
}
