// Stand-in for the scene-graph toolkit: replaces the generic handle, which never frees what it does not own.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

public class NativeResourceHandle extends AbstractNativeResourceHandle
{
	public NativeResourceHandle(Inventor inventor, long nativeHandle, Inventor.ConstructorCommand cmd)
	{
		super(nativeHandle);
	}
}
