// Stand-in for the scene-graph toolkit: replaces the base class of its data buffers.
package com.calnedor.inventor.devices;

/**
 * A block of memory holding data for the renderer.
 */
public abstract class SoBufferObject
{
	/** What a mapped buffer is used for. */
	public enum AccessModes
	{
		SET
	}
}
