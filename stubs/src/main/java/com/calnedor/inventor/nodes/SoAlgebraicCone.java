// Stand-in for the scene-graph toolkit: replaces its cone shape computed on the GPU.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;

/**
 * A cone shape computed on the GPU, which is not drawn here.
 */
public class SoAlgebraicCone extends SoNode
{
	public SoSFFloat height = new SoSFFloat(this, "height", EXPOSED_FIELD, 2);
	public SoSFFloat radius = new SoSFFloat(this, "radius", EXPOSED_FIELD, 1);
	public SoSFBool generateTransparency = new SoSFBool(this, "generateTransparency", EXPOSED_FIELD, false);
}
