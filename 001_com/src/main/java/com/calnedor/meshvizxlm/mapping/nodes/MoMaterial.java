package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.elements.MoMaterialElement;

/**
 * Node that sets how faces, lines and markers are colored: with their flat color (COLOR) or
 * from the scalar set through the color mapping (CONTOURING). The defaults are those of
 * MoMaterialElement.
 */
public class MoMaterial extends MoActionNode
{
	public enum ColoringType
	{
		COLOR,
		CONTOURING
	}

	/**
	 * Each color is used only when its coloring is COLOR. Under CONTOURING the scalar set and the
	 * color mapping decide.
	 */
	public ColoringType faceColoring = ColoringType.CONTOURING;
	public SbColor faceColor = new SbColor(1, 1, 1);
	public ColoringType lineColoring = ColoringType.CONTOURING;
	public SbColor lineColor = new SbColor(1, 0, 0);
	public ColoringType markerColoring = ColoringType.CONTOURING;
	public SbColor markerColor = new SbColor(0, 1, 0);
	public float transparency = 0;

	@Override
	public void doAction(SoAction action)
	{
		// All seven values are set together, so this node overrides every one of them in the
		// state.
		MoMaterialElement.set(action.getState(), this, faceColoring, faceColor, lineColoring, lineColor, markerColoring, markerColor, transparency);
	}
}
