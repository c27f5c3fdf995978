package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;

/**
 * Color mapping node using one of the predefined color maps, spread over [minValue, maxValue].
 */
public class MoPredefinedColorMapping extends MoColorMapping
{
	public enum PredefColorMapping
	{
		GREY,
		INTENSITY,
		TEMPERATURE,
		PHYSICS,
		STANDARD,
		GLOW,
		BLUE_RED,
		SEISMIC,
		BLUE_WHITE_RED,
		RAINBOW_TURBO
	}

	public PredefColorMapping predefColorMap = PredefColorMapping.STANDARD;
	public double minValue = 0;
	public double maxValue = 1;

	private PredefColorMapping selected = null;

	/**
	 * Selects the chosen map, sets its range and puts it in the state.
	 */
	@Override
	public void doAction(SoAction action)
	{
		// The map is looked up again only when predefColorMap changes, and selected starts null so
		// the first call always looks it up. The range is reapplied on every call.
		if (selected != predefColorMap)
		{
			selected = predefColorMap;
			colorMapping = MbPredefinedColorMapping.allMappings().get(selected);
		}
		((MbPredefinedColorMapping) colorMapping).setRange(minValue, maxValue);
		// The mapping goes into the state only after its range is set.
		super.doAction(action);
	}
}
