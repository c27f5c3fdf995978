package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

/**
 * A line segment from one node to another.
 */
public class TwoNodeLineCell implements MeXLineCell
{
	/**
	 * These are node ids in the geometry of the line mesh holding the cell.
	 */
	private final long first;
	private final long second;

	public TwoNodeLineCell(long first, long second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public int getNumNodes()
	{
		return 2;
	}

	@Override
	public long getNodeIndex(int i)
	{
		// Any index other than 0 gives the second node.
		return i == 0 ? first : second;
	}
}
