// Stand-in for the scene-graph toolkit: replaces its bounding box node.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoSFBox3f;
import com.calnedor.inventor.fields.SoSFEnum;

/**
 * The bounding box given for the scene graph that follows; no box is computed here.
 */
public class SoBBox extends SoNode
{
	/** Whether the box is given, left out, or computed. */
	public enum Modes
	{
		NO_BOUNDING_BOX, USER_DEFINED, DISABLE
	}

	public SoSFEnum<Modes> mode = new SoSFEnum<>(this, "mode", EXPOSED_FIELD, Modes.class, Modes.USER_DEFINED);
	public SoSFBox3f boundingBox = new SoSFBox3f(this, "boundingBox", EXPOSED_FIELD, new float[6]);
}
