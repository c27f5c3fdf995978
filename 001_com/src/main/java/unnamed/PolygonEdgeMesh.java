package unnamed;

import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * The edges of the polygons of an extracted surface, over the same nodes: line cell c goes round
 * polygon c and back to its first node, and comes from the same input cell.
 */
public class PolygonEdgeMesh implements MeXLineMeshFromPolyhedralMesh, MeXLineTopologyExplicitI<MeXLineCell>
{
	final ExtractedSurfaceMesh surface;

	public PolygonEdgeMesh(ExtractedSurfaceMesh surface)
	{
		this.surface = surface;
	}

	@Override
	public MeXLineTopologyExplicitI<MeXLineCell> getTopology()
	{
		return this;
	}

	@Override
	public MeXGeometryI getGeometry()
	{
		return surface.getGeometry();
	}

	@Override
	public MeXLineCell getCell(long id)
	{
		final MeXSurfaceCell polygon = surface.getTopology().getCell(id);
		return new MeXLineCell()
		{
			@Override
			public int getNumNodes()
			{
				return polygon.getNumNodes() + 1;
			}

			@Override
			public long getNodeIndex(int i)
			{
				return polygon.getNodeIndex(i % polygon.getNumNodes());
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
		return surface.getTopology().getEndNodeId();
	}

	@Override
	public boolean isDead(long id)
	{
		return false;
	}

	@Override
	public long getNumCells()
	{
		return surface.getTopology().getNumCells();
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
		return surface.getTopology().getInputCellIdI(id);
	}

	@Override
	public long getTimeStamp()
	{
		return surface.getTopology().getTimeStamp();
	}
}
