// Stand-in for the scene-graph toolkit: replaces its 3D vector field.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.SbVec3f;

/**
 * A field holding one 3D vector of floats.
 */
public class SoSFVec3f extends SoSField<SbVec3f>
{
	public SoSFVec3f(SoFieldContainer container, String name, FieldTypes type, SbVec3f value)
	{
		super(container, name, type, value);
	}

	public void setValue(float x, float y, float z)
	{
		setValue(new SbVec3f(x, y, z));
	}

	/**
	 * Sets the vector from doubles, rounded to floats.
	 */
	public void setValue(SbVec3d vector)
	{
		setValue((float) vector.getX(), (float) vector.getY(), (float) vector.getZ());
	}
}
