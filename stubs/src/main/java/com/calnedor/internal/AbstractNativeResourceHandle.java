// Stand-in for the scene-graph toolkit: replaces the handle that ties a wrapper to its native object.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

public abstract class AbstractNativeResourceHandle
{
	protected final Inventor owner;
	protected long nativeHandle;

	protected AbstractNativeResourceHandle(Inventor owner, long nativeHandle)
	{
		this.owner = owner;
		this.nativeHandle = nativeHandle;
	}

	/** Lets go of the native object; the base handle owns nothing. */
	public void release()
	{
		nativeHandle = 0;
	}
}
