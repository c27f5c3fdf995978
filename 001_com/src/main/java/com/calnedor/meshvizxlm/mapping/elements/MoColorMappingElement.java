/*
 * Holds the color mapping from double values to AWT colors that is active during traversal, as a
 * replaced element. set stores the mapping and its time stamp, and getColorMapping reads the
 * mapping back, or null when there is no element. copyMatchInfo and matches compare the stored
 * time stamp, so a mapping whose time stamp has changed no longer matches a saved copy.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;

import java.awt.Color;

public class MoColorMappingElement extends SoReplacedElement
{
	public MiColorMapping<Double, Color> colorMapping = null;
	/**
	 * Minus one while no mapping is set; otherwise the mapping's time stamp at the moment set ran.
	 */
	public long timeStamp = -1;
	
	@Override
	public SoElement copyMatchInfo()
	{
		MoColorMappingElement ret = (MoColorMappingElement) super.copyMatchInfo();
		ret.colorMapping = colorMapping;
		ret.timeStamp = timeStamp;

		return ret;		
	}
	
	public static MiColorMapping<Double, Color> getColorMapping(SoState state)
	{
		MoColorMappingElement elem = (MoColorMappingElement) getConstElement(state, MoColorMappingElement.class);
		
		if (elem == null) return null;
		return elem.colorMapping;
	}

	@Override
	public boolean matches(SoElement element)
	{
		try
		{
			final MoColorMappingElement val = (MoColorMappingElement) element;
			// Two elements without a mapping match without consulting the base comparison.
			// Otherwise this method checks only that a mapping is present and that the time stamps
			// are equal, not the mapping objects themselves.
			if (colorMapping == null)
				return (val.colorMapping == null);
			return ( super.matches(element) &&
					(val.colorMapping != null) &&
					(timeStamp == val.timeStamp));		
		}
		catch(ClassCastException e)
		{
		}
		return false;
	}

	public static void set(SoState state, SoNode node, MiColorMapping<Double, Color> value)
	{
		MoColorMappingElement elem = (MoColorMappingElement) getElement(state, MoColorMappingElement.class, node);
		if (elem != null)
		{
			elem.colorMapping = value;
			if (value == null)
				elem.timeStamp = -1;
			else
				elem.timeStamp = value.getTimeStamp();
		}
	}
}
