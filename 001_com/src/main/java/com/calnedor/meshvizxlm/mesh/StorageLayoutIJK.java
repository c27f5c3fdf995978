package com.calnedor.meshvizxlm.mesh;

/**
 * The order in which a structured data set stores its values.
 */
public enum StorageLayoutIJK
{
	/**
	 * The only constant, so no particular value order can be assumed.
	 */
	UNKNOWN
}
