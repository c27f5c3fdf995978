package unnamed;

import java.nio.FloatBuffer;

/**
 * Coordinates that fields can share without copying them.
 */
public class FloatArrayBuffer extends FloatCoordBuffer
{
	public FloatArrayBuffer(float[] values)
	{
		super(values);
	}

	@Override
	public boolean isBuffered()
	{
		return true;
	}

	public FloatBuffer getBuffer()
	{
		// The wrapped buffer is backed by values, so writes through either show in the other.
		return FloatBuffer.wrap(values);
	}
}
