// Stand-in for the scene-graph toolkit: replaces its preferences, read here from the environment.
package com.calnedor.inventor;

/**
 * Settings read from environment variables.
 */
public class SoPreferences
{
	/**
	 * Returns the environment variable key as a boolean ("1" or "true"), or defaultValue when it is
	 * not set.
	 */
	public static boolean getBoolean(String key, boolean defaultValue)
	{
		String value = System.getenv(key);
		return value == null ? defaultValue : value.equals("1") || value.equalsIgnoreCase("true");
	}
}
