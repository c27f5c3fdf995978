package unnamed;

import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * A line mesh of segments, held as an ExtractedSurfaceMesh of two-node polygons, whose index list
 * is already that of the lines. The mesh is its own topology.
 */
public class ExtractedLineMesh implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>, IndexedLineTopology
{
	/**
	 * The segments.
	 */
	public final ExtractedSurfaceMesh segments;

	public ExtractedLineMesh(ExtractedSurfaceMesh segments)
	{
		this.segments = segments;
	}

	@Override
	public IndexedLineTopology getTopology()
	{
		return this;
	}

	@Override
	public MeXGeometryI getGeometry()
	{
		return segments.getGeometry();
	}

	@Override
	public IndexBuffer getIndexBuffer()
	{
		return segments.getTopology().getIndexBuffer();
	}

	@Override
	public MeXLineCell getCell(long id)
	{
		MeXSurfaceCell cell = segments.getTopology().getCell(id);
		return new TwoNodeLineCell(cell.getNodeIndex(0), cell.getNodeIndex(1));
	}

	@Override
	public long getBeginNodeId()
	{
		return 0;
	}

	@Override
	public long getEndNodeId()
	{
		return segments.getTopology().getEndNodeId();
	}

	@Override
	public boolean isDead(long id)
	{
		return false;
	}

	@Override
	public long getNumCells()
	{
		return segments.getTopology().getNumCells();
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
		return segments.getTopology().getInputCellIdI(id);
	}

	@Override
	public long getTimeStamp()
	{
		return segments.getTopology().getTimeStamp();
	}
}
