package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/**
 * The cells of a polyline as segments: cell i is a TwoNodeLineCell from node i to node i+1.
 */
public class ContiguousLineTopology implements MeXLineTopologyExplicitI<MeXLineCell>
{
	private final MeXTopologyI polyline;

	public ContiguousLineTopology(MeXTopologyI polyline)
	{
		this.polyline = polyline;
	}

	@Override
	public MeXLineCell getCell(long id)
	{
		// Segment id runs from node id to node id+1, so consecutive segments share a node and the
		// nodes run from 0 to the cell count.
		return new TwoNodeLineCell(id, id + 1);
	}

	@Override
	public long getBeginNodeId()
	{
		return 0;
	}

	@Override
	public long getEndNodeId()
	{
		// The end node id is one past the last node: 3 segments use nodes 0 to 3, so it is 4. With
		// no segments it is 0, not 1.
		return getNumCells() == 0 ? 0 : getNumCells() + 1;
	}

	@Override
	public boolean isDead(long id)
	{
		return false;
	}

	@Override
	public long getNumCells()
	{
		return polyline.getNumCells();
	}

	@Override
	public boolean hasDeadCells()
	{
		return false;
	}

	@Override
	public boolean hasInputCellMapping()
	{
		return polyline.hasInputCellMapping();
	}

	@Override
	public long getInputCellIdI(long id)
	{
		return polyline.getInputCellIdI(id);
	}

	@Override
	public long getTimeStamp()
	{
		return polyline.getTimeStamp();
	}
}
