// Stand-in for the scene-graph toolkit: replaces its plane value.
package com.calnedor.inventor;

/**
 * The plane of the points p with normal . p = distance.
 */
public class SbPlane
{
	private final SbVec3f normal;
	private final float distance;

	/**
	 * Makes the plane; the normal is scaled to length 1.
	 */
	public SbPlane(SbVec3f normal, float distance)
	{
		float length = normal.length();
		this.normal = new SbVec3f(normal.getX() / length, normal.getY() / length, normal.getZ() / length);
		this.distance = distance;
	}

	public SbVec3f getNormal()
	{
		return normal;
	}

	public float getDistanceFromOrigin()
	{
		return distance;
	}
}
