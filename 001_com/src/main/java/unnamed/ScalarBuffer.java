package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * An extracted scalar set held in an array; its time stamp changes with its values.
 */
public class ScalarBuffer implements MeXScalardSetI
{
	private final String name;
	private final DataBinding binding;
	private double[] values = new double[0];
	private long timeStamp = MxTimeStamp.getTimeStamp();

	public ScalarBuffer()
	{
		this(null, DataBinding.PER_NODE);
	}

	public ScalarBuffer(String name, DataBinding binding)
	{
		this.name = name;
		this.binding = binding;
	}

	public ScalarBuffer(ScalarBuffer other)
	{
		this(other.name, other.binding);
		values = other.values.clone();
		timeStamp = other.timeStamp;
	}

	public void clear()
	{
		allocate(0);
	}

	/**
	 * Makes room for n values, all 0.
	 */
	public void allocate(int n)
	{
		values = new double[n];
		timeStamp = MxTimeStamp.getTimeStamp();
	}

	public void setValue(int i, double value)
	{
		values[i] = value;
		timeStamp = MxTimeStamp.getTimeStamp();
	}

	@Override
	public double get(long i)
	{
		return values[(int) i];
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
