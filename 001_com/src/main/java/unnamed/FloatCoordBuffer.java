package unnamed;

/**
 * The x, y, z coordinates of the nodes of a vertex geometry, one node after the other.
 */
public class FloatCoordBuffer
{
	/**
	 * Node n holds indices 3n to 3n+2: node 2 is at 6, 7 and 8.
	 */
	protected final float[] values;

	public FloatCoordBuffer(float[] values)
	{
		this.values = values;
	}

	/**
	 * True if the coordinates are also held in a buffer that fields can share (FloatArrayBuffer).
	 */
	public boolean isBuffered()
	{
		return false;
	}

	public float[] getValues()
	{
		return values;
	}

	/**
	 * Returns the held array itself, as getValues does.
	 */
	public float[] toArray()
	{
		return values;
	}
}
