package unnamed;

import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

/**
 * The point probe of a hexahedron or vertex-hexahedron IJK mesh.
 */
public class PointProbeIjk extends VolumeExtractor.Ijk implements MiPointProbeHexahedronIjk
{
	private PointLocation location;

	public PointProbeIjk(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		super(mesh);
	}

	public PointProbeIjk(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		super(mesh);
	}

	@Override
	public boolean moveLocation(double[] p, int i, int j, int k, MiCellFilterIjk filter)
	{
		long start = i + ((long) k * topology.getNumCellsJ() + j) * topology.getNumCellsI();
		location = PointLocation.locate(this, p, start, filter);
		return location != null;
	}

	@Override
	public int[] getCellId()
	{
		// -1, -1, -1 when the last moveLocation found no cell.
		return location == null ? new int[] { -1, -1, -1 } : getIjk(location.cell);
	}

	@Override
	public double getValue(MiScalardSetIjk set)
	{
		// The getValue methods need a location, so they may only be called after moveLocation
		// returned true.
		return location.getScalar(set);
	}

	@Override
	public double[] getValue(MiVec3dSetIjk set)
	{
		return location.getVec3(set);
	}

	@Override
	public double getValue(MiScalardSetI set)
	{
		return location.getScalar(set);
	}

	@Override
	public double[] getValue(MiVec3dSetI set)
	{
		return location.getVec3(set);
	}
}
