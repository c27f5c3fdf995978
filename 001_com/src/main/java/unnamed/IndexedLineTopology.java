package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * A line topology that also holds its cells as one index list, each polyline ended by -1.
 */
public interface IndexedLineTopology extends MeXLineTopologyExplicitI<MeXLineCell>
{
	/**
	 * {0, 1, 2, -1, 3, 4, -1} holds two polylines, of 3 and 2 nodes.
	 */
	IndexBuffer getIndexBuffer();
}
