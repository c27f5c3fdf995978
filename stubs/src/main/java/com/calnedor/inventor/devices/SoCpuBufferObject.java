// Stand-in for the scene-graph toolkit: replaces its buffer in main memory.
package com.calnedor.inventor.devices;

import java.nio.ByteBuffer;

/**
 * A buffer in main memory.
 */
public class SoCpuBufferObject extends SoBufferObject
{
	private ByteBuffer data = ByteBuffer.allocate(0);

	/**
	 * Makes the buffer size bytes long; the former contents are dropped.
	 */
	public void setSize(long size)
	{
		data = ByteBuffer.allocate((int) size);
	}

	/**
	 * Returns the memory of the buffer, from position 0.
	 */
	public ByteBuffer map(AccessModes accessMode)
	{
		return data.clear();
	}

	/**
	 * Nothing to do: map hands out the memory itself.
	 */
	public void unmap()
	{}
}
