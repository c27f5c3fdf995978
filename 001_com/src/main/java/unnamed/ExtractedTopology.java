package unnamed;

import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/**
 * What the extracted topologies share: no dead cells, nodes from 0, cell c from input cell
 * inputCells[c], and one time stamp.
 */
public abstract class ExtractedTopology implements MeXTopologyI
{
	final long[] inputCells;
	private final long timeStamp;

	protected ExtractedTopology(long[] inputCells, long timeStamp)
	{
		this.inputCells = inputCells;
		this.timeStamp = timeStamp;
	}

	public long getBeginNodeId()
	{
		return 0;
	}

	public boolean isDead(long id)
	{
		return false;
	}

	@Override
	public long getNumCells()
	{
		// One entry per cell: the length of inputCells fixes the cell count.
		return inputCells.length;
	}

	@Override
	public boolean hasDeadCells()
	{
		return false;
	}

	@Override
	public boolean hasInputCellMapping()
	{
		return true;
	}

	@Override
	public long getInputCellIdI(long id)
	{
		// id must be below getNumCells(); it is narrowed to int to index the array.
		return inputCells[(int) id];
	}

	@Override
	public long getTimeStamp()
	{
		return timeStamp;
	}
}
