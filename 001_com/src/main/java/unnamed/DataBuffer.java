package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;

/**
 * What ScalarBuffer and Vec3Buffer share: a named set of values held in an array, width values
 * an entry; its time stamp changes with its values.
 */
public abstract class DataBuffer
{
	private final String name;
	private final DataBinding binding;
	private final int width;
	protected double[] values = new double[0];
	protected long timeStamp = MxTimeStamp.getTimeStamp();

	protected DataBuffer(String name, DataBinding binding, int width)
	{
		this.name = name;
		this.binding = binding;
		this.width = width;
	}

	public void clear()
	{
		allocate(0);
	}

	/**
	 * Makes room for n entries, all 0.
	 */
	public void allocate(int n)
	{
		// Replaces the array and drops the old values: a width of 3 and n = 4 gives 12 doubles.
		// The new stamp marks the change.
		values = new double[width * n];
		timeStamp = MxTimeStamp.getTimeStamp();
	}

	/**
	 * Sets entry i to the first width values of value.
	 */
	protected void set(int i, double... value)
	{
		// i must be below the allocated count and value at least width long, else arraycopy
		// throws; values past width are ignored.
		System.arraycopy(value, 0, values, width * i, width);
		timeStamp = MxTimeStamp.getTimeStamp();
	}

	public String getName()
	{
		return name;
	}

	public DataBinding getBinding()
	{
		return binding;
	}

	public long getTimeStamp()
	{
		return timeStamp;
	}
}
