package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

import java.util.function.IntFunction;

/**
 * A geometry held in one array of x, y, z coordinates; node n is at 3n.
 */
public class VertexGeometry implements MeXGeometryI
{
	private final FloatCoordBuffer coords;
	/**
	 * Bounds start at the extremes, so the first node sets both. With no nodes, min stays
	 * Double.MAX_VALUE and max stays -Double.MAX_VALUE.
	 */
	private final double[] min = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };
	private final double[] max = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
	private final long timeStamp = MxTimeStamp.getTimeStamp();

	/**
	 * Holds nodes 0 to numNodes-1, node n at coord(n).
	 */
	public VertexGeometry(int numNodes, IntFunction<double[]> coord)
	{
		float[] xyz = new float[3 * numNodes];
		for (int n = 0; n < numNodes; n++)
		{
			double[] p = coord.apply(n);
			for (int i = 0; i < 3; i++)
			{
				// Coordinates are stored as floats. The bounds are taken from the float values so
				// that they match what getCoord returns.
				xyz[3 * n + i] = (float) p[i];
				min[i] = Math.min(min[i], xyz[3 * n + i]);
				max[i] = Math.max(max[i], xyz[3 * n + i]);
			}
		}
		coords = new FloatCoordBuffer(xyz);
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
		// These are copies, so callers cannot move the bounds.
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
