// Stand-in for the scene-graph toolkit: replaces its base class of native-backed objects.
package com.calnedor.inventor;

import com.calnedor.internal.AbstractNativeResourceHandle;

public abstract class Inventor
{
	/** How a wrapper comes by its native object: made by it, or handed an existing one it does not own. */
	public enum ConstructorCommand
	{
		CreateInstance, AttachToExisting
	}

	protected AbstractNativeResourceHandle nativeResourceHandle;

	protected Inventor(ConstructorCommand cmd, long nativeHandle)
	{
		nativeResourceHandle = createHandleForNativeResource(cmd, nativeHandle);
	}

	protected abstract AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand cmd,
			long nativeHandle);

	protected void initializeFields()
	{}
}
