package unnamed;

import java.nio.IntBuffer;

/**
 * An index list that fields can share without copying it.
 */
public class IntIndexBuffer extends IndexBuffer
{
	public IntIndexBuffer(int[] values)
	{
		super(values);
	}

	@Override
	public boolean isBuffered()
	{
		return true;
	}

	public IntBuffer getBuffer()
	{
		return IntBuffer.wrap(values);
	}
}
