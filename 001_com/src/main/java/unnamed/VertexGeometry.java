package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

/**
 * A geometry held in one array of x, y, z coordinates; node n is at 3n.
 */
public class VertexGeometry implements MeXGeometryI
{
	private final FloatCoordBuffer coords;
	private final double[] min = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };
	private final double[] max = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
	private final long timeStamp = MxTimeStamp.getTimeStamp();

	public VertexGeometry(float[] xyz)
	{
		coords = new FloatCoordBuffer(xyz);
		for (int i = 0; i < xyz.length; i++)
		{
			min[i % 3] = Math.min(min[i % 3], xyz[i]);
			max[i % 3] = Math.max(max[i % 3], xyz[i]);
		}
	}

	public FloatCoordBuffer getCoordBuffer()
	{
		return coords;
	}

	@Override
	public double[] getCoord(long nodeId)
	{
		float[] xyz = coords.getValues();
		int i = 3 * (int) nodeId;
		return new double[] { xyz[i], xyz[i + 1], xyz[i + 2] };
	}

	@Override
	public long getSize()
	{
		return coords.getValues().length / 3;
	}

	@Override
	public double[] getMin()
	{
		return min.clone();
	}

	@Override
	public double[] getMax()
	{
		return max.clone();
	}

	@Override
	public long getTimeStamp()
	{
		return timeStamp;
	}
}
