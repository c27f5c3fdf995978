package unnamed;

import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

/**
 * A polyline seen as an unstructured line mesh of segments over the same nodes.
 */
public class CurvilinearLineMesh implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
{
	private final MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> mesh;
	private final ContiguousLineTopology topology;

	public CurvilinearLineMesh(MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> mesh)
	{
		this.mesh = mesh;
		// Made once over the curvilinear topology; the cell count, input mapping and time stamp
		// are read from it on each call.
		topology = new ContiguousLineTopology(mesh.getTopology());
	}

	public MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI> getCurvilinearMesh()
	{
		return mesh;
	}

	@Override
	public MeXLineTopologyExplicitI<MeXLineCell> getTopology()
	{
		return topology;
	}

	@Override
	public MeXGeometryI getGeometry()
	{
		// The segments use the curvilinear nodes as they are, so the geometry is shared, not
		// rebuilt.
		return mesh.getGeometry();
	}
}
