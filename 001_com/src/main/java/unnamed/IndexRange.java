package unnamed;

/**
 * The ordered list of the selected indices into a geometry and its data sets.
 */
public class IndexRange
{
	private final long[] indices;

	public IndexRange(long[] indices)
	{
		this.indices = indices;
	}

	public long size()
	{
		return indices.length;
	}

	/**
	 * Returns the i-th selected index.
	 */
	public long get(long i)
	{
		// i must be below size(); it is narrowed to int.
		return indices[(int) i];
	}
}
