package com.calnedor.internal;

/**
 * Test helper: the only place that opens the licence check of the stand-in, so the tests can use
 * the nodes.
 */
public final class TestLicense
{
	/**
	 * Sets a static flag once; it stays set for every later test in the same JVM.
	 */
	public static void grant()
	{
		LicenseManager.granted = true;
	}
}
