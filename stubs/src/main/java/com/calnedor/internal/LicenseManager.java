// Stand-in for the scene-graph toolkit: replaces its licence check, which refuses here.
package com.calnedor.internal;

/**
 * Licence checks. No licence can be had here, so the check refuses; only the test helper in the
 * test tree opens it, for the tests.
 */
public final class LicenseManager
{
	/** Set only by the test helper (TestLicense in the test tree). */
	static boolean granted;

	/**
	 * Throws unless the licence is granted.
	 */
	public static void checkMVizXLMLP()
	{
		if (!granted)
			throw new IllegalStateException("Licence MVizXLMLP is missing: the mesh mapping nodes cannot be used");
	}
}
