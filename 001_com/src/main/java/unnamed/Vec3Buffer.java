package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

/**
 * Vectors held in an array; its time stamp changes with its values.
 */
public class Vec3Buffer implements MeXVec3dSetI
{
	private final String name;
	private final DataBinding binding;
	private double[] values = new double[0];
	private long timeStamp = MxTimeStamp.getTimeStamp();

	public Vec3Buffer()
	{
		this(null, DataBinding.PER_NODE);
	}

	public Vec3Buffer(String name, DataBinding binding)
	{
		this.name = name;
		this.binding = binding;
	}

	public void clear()
	{
		allocate(0);
	}

	/**
	 * Makes room for n vectors, all 0.
	 */
	public void allocate(int n)
	{
		values = new double[3 * n];
		timeStamp = MxTimeStamp.getTimeStamp();
	}

	public void setComponents(int i, double x, double y, double z)
	{
		values[3 * i] = x;
		values[3 * i + 1] = y;
		values[3 * i + 2] = z;
		timeStamp = MxTimeStamp.getTimeStamp();
	}

	public void setVector(int i, double[] xyz)
	{
		setComponents(i, xyz[0], xyz[1], xyz[2]);
	}

	@Override
	public double[] get(long i)
	{
		return new double[] { values[3 * (int) i], values[3 * (int) i + 1], values[3 * (int) i + 2] };
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public DataBinding getBinding()
	{
		return binding;
	}

	@Override
	public long getTimeStamp()
	{
		return timeStamp;
	}
}
