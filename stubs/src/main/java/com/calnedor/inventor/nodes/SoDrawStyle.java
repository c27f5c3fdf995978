// Stand-in for the scene-graph toolkit: replaces its draw style node.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFInt32;

/**
 * How the shapes that follow are drawn; nothing is drawn here.
 */
public class SoDrawStyle extends SoNode
{
	/** Ways of drawing a shape. */
	public enum Styles
	{
		FILLED, LINES, POINTS, INVISIBLE
	}

	public SoSFEnum<Styles> style = new SoSFEnum<>(this, "style", EXPOSED_FIELD, Styles.class, Styles.FILLED);
	public SoSFFloat pointSize = new SoSFFloat(this, "pointSize", EXPOSED_FIELD, 0);
	public SoSFFloat lineWidth = new SoSFFloat(this, "lineWidth", EXPOSED_FIELD, 0);
	public SoSFInt32 linePattern = new SoSFInt32(this, "linePattern", EXPOSED_FIELD, 0xffff);
	public SoSFInt32 linePatternScaleFactor = new SoSFInt32(this, "linePatternScaleFactor", EXPOSED_FIELD, 1);
}
