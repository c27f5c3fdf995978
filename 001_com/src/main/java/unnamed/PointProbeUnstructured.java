package unnamed;

import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

/**
 * The point probe of an unstructured volume mesh.
 */
public class PointProbeUnstructured extends VolumeExtractor.Unstructured implements MiPointProbeUnstructured
{
	private PointLocation location;

	public PointProbeUnstructured(MiVolumeMeshUnstructured<?, ?, ?> mesh)
	{
		super(mesh);
	}

	@Override
	public boolean moveLocation(double[] p, long startCellId, MiCellFilterI filter)
	{
		// The search starts at startCellId and wraps over all cells; a negative start counts as 0.
		location = PointLocation.locate(this, p, startCellId, filter);
		return location != null;
	}

	@Override
	public long getCellId()
	{
		// -1 when the last move found no cell.
		return location == null ? -1 : location.cell;
	}

	@Override
	public double getValue(MiScalardSetI set)
	{
		// Only valid after moveLocation returned true.
		return location.getScalar(set);
	}

	@Override
	public double[] getValue(MiVec3dSetI set)
	{
		return location.getVec3(set);
	}
}
