package com.calnedor.inventor.io.cad;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SoCADFileFormatTest
{
	@Test
	@SuppressWarnings("deprecation")
	void nameAndVersionComeFromTheNativeLibrary()
	{
		assertEquals("CAD file format stand-in", SoCADFileFormat.getProductName());
		assertEquals("1.0.0", SoCADFileFormat.getVersion());
	}
}
