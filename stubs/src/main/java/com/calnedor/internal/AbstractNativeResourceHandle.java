// Stand-in for the scene-graph toolkit: replaces the handle that ties a wrapper to its native object.
package com.calnedor.internal;

public abstract class AbstractNativeResourceHandle
{
	protected long nativeHandle;

	protected AbstractNativeResourceHandle(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}

	/** Lets go of the native object; the base handle owns nothing. */
	public void release()
	{
		nativeHandle = 0;
	}
}
