package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Extracted polygons held as one index list, each polygon ended by -1, over the nodes
 * 0 to numNodes-1; each polygon comes from an input cell.
 */
public class IndexedSurfaceTopology extends ExtractedTopology implements MeXSurfaceTopologyExplicitI<MeXSurfaceCell>
{
	private final IndexBuffer indices;
	private final int[] starts;
	private final long numNodes;

	/**
	 * Polygon c has its nodes from starts[c] to starts[c+1]-2 in indices.
	 */
	public IndexedSurfaceTopology(IndexBuffer indices, int[] starts, long[] inputCells, long numNodes)
	{
		// Stamped when made, so each new topology has a new time stamp.
		super(inputCells, MxTimeStamp.getTimeStamp());
		this.indices = indices;
		this.starts = starts;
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
		// Minus one drops the ending -1: with starts {0, 4, 8}, polygon 1 has 3 nodes, at 4 to 6.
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
				// i is not checked here; it must be below getNumNodes().
				return indices.getValues()[start + i];
			}
		};
	}

	@Override
	public long getEndNodeId()
	{
		return numNodes;
	}
}
