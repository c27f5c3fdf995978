// Stand-in for the scene-graph toolkit: replaces its indexed face set shape that can also draw its edges.
package com.calnedor.inventor.nodes.internal;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFNode;
import com.calnedor.inventor.fields.SoSField;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.inventor.nodes.SoVertexProperty;

/**
 * Polygons given by vertex indices separated by -1, over the vertices of an SoVertexProperty. The
 * renderer could draw their outline in the same pass; there is no renderer here.
 */
public class _IndexedFaceSetOutline extends SoNode
{
	/** Whether a colour comes from the data (contouring) or is the given one. */
	public enum ColorModes
	{
		CONTOURING, COLOR
	}

	/** Whether the outline is drawn, in screen space. */
	public enum Outlines
	{
		DISABLED, SCREENSPACE
	}

	public SoSFNode vertexProperty = new SoSFNode(this, "vertexProperty", EXPOSED_FIELD, null);
	public SoMFInt32 coordIndex = new SoMFInt32(this, "coordIndex", EXPOSED_FIELD);
	public SoMFInt32 materialIndex = new SoMFInt32(this, "materialIndex", EXPOSED_FIELD);
	public SoSFEnum<Outlines> outline = new SoSFEnum<>(this, "outline", EXPOSED_FIELD, Outlines.class, Outlines.DISABLED);
	public SoSField<SbColor> lineColor = new SoSField<>(this, "lineColor", EXPOSED_FIELD, new SbColor(0, 0, 0));
	public SoSFEnum<ColorModes> lineColorMode = new SoSFEnum<>(this, "lineColorMode", EXPOSED_FIELD, ColorModes.class, ColorModes.COLOR);
	public SoSField<SbColor> faceColor = new SoSField<>(this, "faceColor", EXPOSED_FIELD, new SbColor(1, 1, 1));
	public SoSFEnum<ColorModes> faceColorMode = new SoSFEnum<>(this, "faceColorMode", EXPOSED_FIELD, ColorModes.class, ColorModes.COLOR);
	public SoSFFloat transparency = new SoSFFloat(this, "transparency", EXPOSED_FIELD, 0);
	public SoSFBool enableGpuColormap = new SoSFBool(this, "enableGpuColormap", EXPOSED_FIELD, false);
	public SoSFBool enableFading = new SoSFBool(this, "enableFading", EXPOSED_FIELD, false);

	/**
	 * Tells whether the outline can be drawn in the same pass as the faces: never, as there is no
	 * renderer here.
	 */
	public boolean isCompatibleWithState(SoState state)
	{
		return false;
	}

	/**
	 * Nothing is drawn here, so the colour map shader and its values are not kept.
	 */
	public void setGpuColormap(SoShaderObject shader, SoBufferObject values)
	{}

	/**
	 * Nothing is drawn here, so there is no outline pass to bypass.
	 */
	public void bypassSinglePassOutline(boolean bypass)
	{}

	/**
	 * Adds a picked point for each polygon the ray crosses.
	 */
	@Override
	public void rayPick(SoRayPickAction action)
	{
		// Needs vertexProperty set; the toolkit falls back on the coordinates in the state.
		action.intersectFaces(this, ((SoVertexProperty) vertexProperty.getValue()).vertex.getValues(0), coordIndex.getValues(0));
	}
}
