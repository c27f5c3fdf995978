// Stand-in for the scene-graph toolkit: sets up the CAD module's jar, which here means its native library.
package com.calnedor.inventor.io.cad.internal;

public class JarInitializer
{
	public static void checkInit()
	{
		JniInitializer.checkInit();
	}
}
