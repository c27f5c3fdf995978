package unnamed;

import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Detail of a line mesh that is already extracted, so the same mesh fills both mesh and
 * extractedMesh.
 */
public class UnstructuredLineDetail extends MoLineMeshDetail
{
	public UnstructuredLineDetail(MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> mesh, MeXScalardSetI scalarSet)
	{
		this.mesh = mesh;
		this.scalarSet = scalarSet;
		this.extractedMesh = mesh;
	}
}
