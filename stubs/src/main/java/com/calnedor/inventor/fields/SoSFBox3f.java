// Stand-in for the scene-graph toolkit: replaces its box field.
package com.calnedor.inventor.fields;

/**
 * A field holding one axis-aligned box: xmin, ymin, zmin, xmax, ymax, zmax.
 */
public class SoSFBox3f extends SoSField<float[]>
{
	public SoSFBox3f(SoFieldContainer container, String name, FieldTypes type, float[] value)
	{
		super(container, name, type, value);
	}

	public void setValue(float xmin, float ymin, float zmin, float xmax, float ymax, float zmax)
	{
		setValue(new float[] { xmin, ymin, zmin, xmax, ymax, zmax });
	}
}
