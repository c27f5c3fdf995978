// Stand-in for the scene-graph toolkit: replaces its rotation of floats.
package com.calnedor.inventor;

/**
 * A rotation, computed in doubles by SbRotationd.
 */
public class SbRotation
{
	private final SbRotationd rotation = new SbRotationd();

	/**
	 * Sets the smallest rotation that turns the direction of from onto the direction of to.
	 */
	public void setValue(SbVec3f from, SbVec3f to)
	{
		rotation.setValue(new SbVec3d(from.getX(), from.getY(), from.getZ()), new SbVec3d(to.getX(), to.getY(), to.getZ()));
	}

	/**
	 * Returns the rotation as the quaternion x, y, z, w.
	 */
	public float[] getValue()
	{
		float[] q = new float[4];
		for (int i = 0; i < 4; i++)
		{
			q[i] = (float) rotation.quaternion[i];
		}
		return q;
	}
}
