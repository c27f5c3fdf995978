package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Extracted polygons held as one index list, each polygon ended by -1, over the nodes
 * 0 to numNodes-1; each polygon comes from an input cell.
 */
public class IndexedSurfaceTopology implements MeXSurfaceTopologyExplicitI<MeXSurfaceCell>
{
	private final IndexBuffer indices;
	private final int[] starts;
	private final long[] inputCells;
	private final long numNodes;
	private final long timeStamp = MxTimeStamp.getTimeStamp();

	/**
	 * Polygon c has its nodes from starts[c] to starts[c+1]-2 in indices.
	 */
	public IndexedSurfaceTopology(IndexBuffer indices, int[] starts, long[] inputCells, long numNodes)
	{
		this.indices = indices;
		this.starts = starts;
		this.inputCells = inputCells;
		this.numNodes = numNodes;
	}

	public IndexBuffer getIndexBuffer()
	{
		return indices;
	}

	@Override
	public MeXSurfaceCell getCell(long id)
	{
		final int start = starts[(int) id];
		final int numCellNodes = starts[(int) id + 1] - start - 1;
		return new MeXSurfaceCell()
		{
			@Override
			public int getNumNodes()
			{
				return numCellNodes;
			}

			@Override
			public long getNodeIndex(int i)
			{
				return indices.getValues()[start + i];
			}
		};
	}

	@Override
	public long getBeginNodeId()
	{
		return 0;
	}

	@Override
	public long getEndNodeId()
	{
		return numNodes;
	}

	@Override
	public boolean isDead(long id)
	{
		return false;
	}

	@Override
	public long getNumCells()
	{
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
		return inputCells[(int) id];
	}

	@Override
	public long getTimeStamp()
	{
		return timeStamp;
	}
}
