// Stand-in for the scene-graph toolkit: replaces its polygon offset node (a depth offset, not used here).
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;

/**
 * A depth offset for the polygons that follow; nothing is drawn here.
 */
public class SoPolygonOffset extends SoNode
{
	/** The kinds of primitives offset. */
	public enum StyleType
	{
		FILLED
	}

	public SoSFEnum<StyleType> styles = new SoSFEnum<>(this, "styles", EXPOSED_FIELD, StyleType.class, StyleType.FILLED);
	public SoSFFloat factor = new SoSFFloat(this, "factor", EXPOSED_FIELD, 1);
	public SoSFFloat units = new SoSFFloat(this, "units", EXPOSED_FIELD, 1);
	public SoSFBool on = new SoSFBool(this, "on", EXPOSED_FIELD, true);
}
