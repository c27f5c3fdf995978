/*
 * Carries display settings from an MoDrawStyle node through traversal: whether faces, edges and
 * points are drawn, plus a fading threshold. set copies the node's field values into the element,
 * and getDrawStyle returns a fresh snapshot or the defaults. copyMatchInfo and matches compare
 * every setting. The isSet flag separates a state where a draw style node was applied from one
 * that holds only initial values.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.nodes.MoDrawStyle;

public class MoDrawStyleElement extends SoReplacedElement
{
	/**
	 * Value snapshot handed to readers; changing it does not affect the element.
	 */
	public static class DrawStyle
	{
		public boolean isSet;
		public boolean displayEdges;
		public float fadingThreshold;
		public boolean displaySolid;
		public boolean displayPoints;
	}

	/**
	 * True only after set has run on this element; readers then get the stored values instead of
	 * getDefault.
	 */
	public boolean isSet = false;
	public boolean displayEdges = false;
	public boolean displayPoints = false;
	public boolean displaySolid = true;
	public float fadingThreshold = 0.0f;
	
	public static void set(SoState state, MoDrawStyle node)
	{
		MoDrawStyleElement elem = (MoDrawStyleElement) getElement(state, MoDrawStyleElement.class, node);
		if (elem != null)
		{
			// The node's displayFaces field drives displaySolid.
			elem.displaySolid = node.displayFaces.getValue();
			elem.displayEdges = node.displayEdges.getValue();
			elem.displayPoints = node.displayPoints.getValue();
			elem.fadingThreshold = node.fadingThreshold.getValue();
			elem.isSet = true;
		}
	}
	
	/**
	 * Returns 0.0 when no draw style was set, because getDrawStyle never returns null.
	 */
	public static float getFadingThreshold(SoState state)
	{
		DrawStyle drawStyle = getDrawStyle(state);
		return drawStyle.fadingThreshold;
	}
	
	public static DrawStyle getDrawStyle(SoState state)
	{
		MoDrawStyleElement elem = (MoDrawStyleElement) getConstElement(state, MoDrawStyleElement.class);

		// A missing element and an element that was never set both yield the defaults.
		if ( (elem == null) || (!elem.isSet) )
		{
			return getDefault();
		}
		
		DrawStyle ret = new DrawStyle();
		ret.displayEdges = elem.displayEdges;
		ret.displayPoints = elem.displayPoints;
		ret.displaySolid = elem.displaySolid;
		ret.fadingThreshold = elem.fadingThreshold;
		
		ret.isSet = elem.isSet;

		return ret;
	}
	
	@Override
	public SoElement copyMatchInfo()
	{
		MoDrawStyleElement ret = (MoDrawStyleElement) super.copyMatchInfo();
		ret.isSet = isSet;
		ret.displayEdges = displayEdges;
		ret.displayPoints = displayPoints;
		ret.displaySolid = displaySolid;
		ret.fadingThreshold = fadingThreshold;
		return ret;		
	}
	
	/**
	 * Returns the same values as the field initializers, with isSet false.
	 */
	public static DrawStyle getDefault()
	{
		DrawStyle ret = new DrawStyle();
		ret.displaySolid = true;
		ret.displayEdges = false;
		ret.displayPoints = false;
		ret.fadingThreshold = 0.0f;
		ret.isSet = false;
		return ret;
	}

	@Override
	public boolean matches(SoElement element)
	{
		try
		{
			final MoDrawStyleElement val = (MoDrawStyleElement) element;
			// The fading threshold is compared with exact float equality.
			return ( super.matches(element) &&
					(isSet == val.isSet) &&
					(displayEdges == val.displayEdges) &&
					(displayPoints == val.displayPoints) &&
					(displaySolid == val.displaySolid) &&
					(fadingThreshold == val.fadingThreshold)
					);			
		}
		catch (ClassCastException e)
		{
		}
		return false;
	}	
}
