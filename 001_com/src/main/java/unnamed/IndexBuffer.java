package unnamed;

/**
 * The coordIndex list of an indexed topology: the node indices of each cell, each cell ended by -1.
 */
public class IndexBuffer
{
	/**
	 * Two triangles sharing an edge read {0, 1, 2, -1, 2, 1, 3, -1}.
	 */
	protected final int[] values;

	public IndexBuffer(int[] values)
	{
		this.values = values;
	}

	/**
	 * True if the list is also held in a buffer that fields can share (IntIndexBuffer).
	 */
	public boolean isBuffered()
	{
		return false;
	}

	public int[] getValues()
	{
		return values;
	}

	public int[] toArray()
	{
		// Returns the held array itself, as getValues does.
		return values;
	}
}
