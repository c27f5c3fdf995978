// Stand-in for the scene-graph toolkit: loads the native CAD library stand-in (stubs/src/main/c) once.
package com.calnedor.inventor.io.cad.internal;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class JniInitializer
{
	private static boolean loaded;

	/** Loads the library shipped in this jar, before any native method of the CAD module runs. */
	public static synchronized void checkInit()
	{
		if ( loaded )
			return;
		try (InputStream in = JniInitializer.class.getResourceAsStream("/native/libcadstub.so"))
		{
			if ( in == null )
				throw new UnsatisfiedLinkError("native/libcadstub.so is not on the class path");
			Path lib = Files.createTempFile("cadstub", ".so");
			lib.toFile().deleteOnExit();
			Files.copy(in, lib, StandardCopyOption.REPLACE_EXISTING);
			System.load(lib.toString());
			loaded = true;
		}
		catch (java.io.IOException e)
		{
			throw new UnsatisfiedLinkError(e.toString());
		}
	}
}
