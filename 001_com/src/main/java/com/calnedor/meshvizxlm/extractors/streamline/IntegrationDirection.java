package com.calnedor.meshvizxlm.extractors.streamline;

/**
 * Which way a streamline is integrated from its seed point: along the vector field, against it, or
 * both.
 */
public enum IntegrationDirection
{
	FORWARD,
	BACKWARD,
	/**
	 * BOTH integrates along and against the field from the same seed.
	 */
	BOTH
}
