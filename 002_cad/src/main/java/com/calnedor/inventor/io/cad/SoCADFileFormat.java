/*
 * Wraps a native CAD file format object for Java, with native code doing the actual work. Loading
 * the class runs jar-level initialization. createHandleForNativeResource picks the handle type
 * that holds the native pointer, depending on how the object was constructed. Static methods pass
 * product name and version queries straight to native code.
 */
package com.calnedor.inventor.io.cad;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.io.cad.internal.JarInitializer;
import com.calnedor.inventor.io.cad.internal.JniInitializer;

public class SoCADFileFormat extends Inventor {

	static {
		// Runs once when the class is loaded, so it comes before any native call made through this
		// class.
		JarInitializer.checkInit();
	}
	
	private final static class NativeResourceHandle extends DeletableNativeResourceHandle {
		
		static {
			// Loading the nested class checks JNI setup before its native delete can run.
			JniInitializer.checkInit();
		}
		
		public NativeResourceHandle(Inventor inventor, long nativeHandle, ConstructorCommand constructorCommand) {
			super(inventor, nativeHandle, constructorCommand);
		}

		private native static void deleteNativeHandleImpl(long nativeHandle);

		@Override
		protected void deleteNativeHandle(long nativeHandle) {
			deleteNativeHandleImpl(nativeHandle);
		}
	}
	
	private native static String getProductNameImpl();
	
	private native static String getVersionImpl();

	@Override
	protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand constructorCommand,
			long nativeHandle) {
		AbstractNativeResourceHandle result;
		// Only CreateInstance yields the nested handle that deletes the native object; any other
		// command gets the generic handle.
		if (constructorCommand != ConstructorCommand.CreateInstance) {
			result = new com.calnedor.internal.NativeResourceHandle(this, nativeHandle, constructorCommand);
		} else {
			result = new NativeResourceHandle(this, nativeHandle, constructorCommand);
		}
		return result;
	}
	
	protected SoCADFileFormat(ConstructorCommand constructorCommand, long nativeHandle) {
		super(constructorCommand, nativeHandle);
		// Runs after the base constructor has stored the native handle.
		initializeFields();
	}

	/** Returns the product name.
	 */
	public static String getProductName() {
		return getProductNameImpl();
	}

	/** Returns the product version.
	 */
	@Deprecated(since = "2023.2")
	public static String getVersion() {
		return getVersionImpl();
	}
}
