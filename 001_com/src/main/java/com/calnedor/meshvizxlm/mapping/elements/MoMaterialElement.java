/*
 * Carries coloring settings through traversal as a replaced element: a coloring type and a color
 * each for surfaces, lines and markers, plus a transparency. set stores the values a node passes
 * in. getMaterial returns a snapshot with its own color objects, or getDefault when there is no
 * element. copyMatchInfo and matches compare every field, and isSet records whether set has run on
 * the element.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.SbColor;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.nodes.MoMaterial.ColoringType;

/**
 * Stores the material in the Open Inventor traversal state.
 *
 */
public class MoMaterialElement extends SoReplacedElement
{
	/**
	 * Snapshot returned to readers; its colors are new SbColor instances, so editing them leaves
	 * the element untouched.
	 */
	public static class Material
	{
		public ColoringType coloring;
		public SbColor color;
		public ColoringType lineColoring;
		public SbColor lineColor;
		public ColoringType markerColoring;
		public SbColor markerColor;
		public float transparency;
		public boolean isSet;
	}

	/**
	 * These initial values equal those of getDefault: contouring everywhere, a white surface, a
	 * red line, a green marker and no transparency.
	 */
	public ColoringType coloring = ColoringType.CONTOURING;
	public SbColor color = new SbColor(1.0f, 1.0f, 1.0f);
	public ColoringType lineColoring = ColoringType.CONTOURING;
	public SbColor lineColor = new SbColor(1.0f, 0.0f, 0.0f);
	public ColoringType markerColoring = ColoringType.CONTOURING;
	public SbColor markerColor = new SbColor(0.0f, 1.0f, 0.0f);
	public float transparency = 0.0f;
	public boolean hasFlag = false;
	public boolean isSet = false;

	/**
	 * Public methods
	 *
	 */
	public static void set(SoState state, SoNode node, ColoringType coloringTypeValue, SbColor colorValue,
			ColoringType lineColoringTypeValue, SbColor lineColorValue, ColoringType markerColoringTypeValue, SbColor markerColorValue,
			float transparencyValue)
	{
		// set keeps references to the given colors rather than copies, so later changes the caller
		// makes to those SbColor objects show up in the element.
		MoMaterialElement elem = (MoMaterialElement) getElement(state, MoMaterialElement.class, node);
		if (elem != null)
		{
			elem.coloring = coloringTypeValue;
			elem.color = colorValue;
			elem.lineColoring = lineColoringTypeValue;
			elem.lineColor = lineColorValue;
			elem.markerColoring = markerColoringTypeValue;
			elem.markerColor = markerColorValue;
			elem.transparency = transparencyValue;
			elem.isSet = true;
		}		
	}
	
	public static Material getMaterial(SoState state)
	{
		MoMaterialElement elem = (MoMaterialElement)  getConstElement(state, MoMaterialElement.class);
		// Only a missing element falls back to the defaults; an element that was never set still
		// has its initial values copied, with isSet false to tell the caller.
		if (elem == null) return getDefault();
		
		Material ret = new Material();
		ret.coloring = elem.coloring;
		ret.color = new SbColor(elem.color);
		ret.lineColoring = elem.lineColoring;
		ret.lineColor = new SbColor(elem.lineColor);
		ret.markerColoring = elem.markerColoring;
		ret.markerColor = new SbColor(elem.markerColor);
		ret.transparency = elem.transparency;
		
		// hasFlag is not part of the snapshot.
		ret.isSet = elem.isSet;
		
		return ret;
	}
	
	@Override
	public SoElement copyMatchInfo()
	{
		MoMaterialElement ret = (MoMaterialElement) super.copyMatchInfo();
		ret.isSet = isSet;
		ret.coloring = coloring;
		// Colors are copied by value into the copy's own color objects with setValue instead of by
		// assigning references.
		ret.color.setValue(color);
		ret.lineColoring = lineColoring;
		ret.lineColor.setValue(lineColor);
		ret.markerColoring = markerColoring;
		ret.markerColor.setValue(markerColor);
		ret.transparency = transparency;
		ret.hasFlag = hasFlag;

		return ret;
	}

	@Override
	public boolean matches(SoElement element)
	{
		try
		{
			final MoMaterialElement val = (MoMaterialElement) element;
			// Colors are compared with equals, coloring types by identity and transparency with
			// exact float equality.
			return ( super.matches(element) &&
					(isSet == val.isSet) &&
					(this.coloring == val.coloring) &&
					(this.color.equals(val.color)) &&
					(this.lineColoring == val.lineColoring) &&
					(this.lineColor.equals(val.lineColor)) &&
					(this.markerColoring == val.markerColoring) &&
					(this.markerColor.equals(val.markerColor)) &&
					(this.transparency == val.transparency) &&
					(this.hasFlag == val.hasFlag));			
		}
		catch (ClassCastException e)
		{
		}
		return false;
	}
	
	/**
	 * Builds a fresh default on every call, so callers may change it freely.
	 */
	public static Material getDefault()
	{
		Material ret = new Material();
		ret.coloring = ColoringType.CONTOURING;
		ret.color = new SbColor(1.0f, 1.0f, 1.0f);
		ret.lineColoring = ColoringType.CONTOURING;
		ret.lineColor = new SbColor(1.0f, 0.0f, 0.0f);
		ret.markerColoring = ColoringType.CONTOURING;
		ret.markerColor = new SbColor(0.0f, 1.0f, 0.0f);
		ret.transparency = 0.0f;
		
		ret.isSet = false;
		
		return ret;
	}	
}
