package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

/**
 * Vectors held in an array; its time stamp changes with its values.
 */
public class Vec3Buffer extends DataBuffer implements MeXVec3dSetI
{
	public Vec3Buffer()
	{
		// Without a name, the buffer is bound per node.
		this(null, DataBinding.PER_NODE);
	}

	public Vec3Buffer(String name, DataBinding binding)
	{
		super(name, binding, 3);
	}

	public void setComponents(int i, double x, double y, double z)
	{
		set(i, x, y, z);
	}

	public void setVector(int i, double[] xyz)
	{
		set(i, xyz);
	}

	@Override
	public double[] get(long i)
	{
		// Vector i is stored at 3i, 3i+1 and 3i+2. A new array is returned each call, so changing
		// it leaves the buffer as it is.
		return new double[] { values[3 * (int) i], values[3 * (int) i + 1], values[3 * (int) i + 2] };
	}
}
