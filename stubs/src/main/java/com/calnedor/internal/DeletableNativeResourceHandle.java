// Stand-in for the scene-graph toolkit: replaces the handle that frees the native object it owns.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

public abstract class DeletableNativeResourceHandle extends AbstractNativeResourceHandle
{
	protected DeletableNativeResourceHandle(Inventor inventor, long nativeHandle, Inventor.ConstructorCommand cmd)
	{
		super(nativeHandle);
	}

	protected abstract void deleteNativeHandle(long nativeHandle);

	@Override
	public void release()
	{
		if ( nativeHandle != 0 )
			deleteNativeHandle(nativeHandle);
		super.release();
	}
}
