// Stand-in for the scene-graph toolkit: replaces its plane field.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.SbPlane;

/**
 * A field holding one plane.
 */
public class SoSFPlane extends SoSField<SbPlane>
{
	public SoSFPlane(SoFieldContainer container, String name, FieldTypes type, SbPlane value)
	{
		super(container, name, type, value);
	}
}
