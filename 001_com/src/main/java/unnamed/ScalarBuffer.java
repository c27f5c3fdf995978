package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * An extracted scalar set held in an array; its time stamp changes with its values.
 */
public class ScalarBuffer extends DataBuffer implements MeXScalardSetI
{
	public ScalarBuffer()
	{
		// Unnamed and per node.
		this(null, DataBinding.PER_NODE);
	}

	public ScalarBuffer(String name, DataBinding binding)
	{
		super(name, binding, 1);
	}

	public ScalarBuffer(ScalarBuffer other)
	{
		this(other.getName(), other.getBinding());
		// The values array is cloned so the copy does not share it with other; the time stamp is
		// kept.
		values = other.values.clone();
		timeStamp = other.timeStamp;
	}

	public void setValue(int i, double value)
	{
		set(i, value);
	}

	@Override
	public double get(long i)
	{
		// Indices are cast to int: a buffer holds at most an int's worth of values.
		return values[(int) i];
	}
}
