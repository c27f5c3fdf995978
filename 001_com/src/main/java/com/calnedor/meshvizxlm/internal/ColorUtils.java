package com.calnedor.meshvizxlm.internal;

import java.awt.Color;

/**
 * Packs colors as 0xRRGGBBAA, the layout of SoVertexProperty.orderedRGBA.
 */
public final class ColorUtils
{
	/**
	 * Packs the color with its own alpha.
	 */
	public static int getPackedValueRGBA(Color color)
	{
		// getAlpha is 0 to 255. Dividing by 255 and rounding back restores it: 128 gives 0.502,
		// then 128.
		return getPackedValueRGBA(color, color.getAlpha() / 255f);
	}

	/**
	 * Packs the color with the given alpha in [0,1].
	 */
	public static int getPackedValueRGBA(Color color, float alpha)
	{
		// Each channel holds 0 to 255 in its own byte. Opaque red packs to 0xFF0000FF, which is
		// negative as an int.
		return (color.getRed() << 24) | (color.getGreen() << 16) | (color.getBlue() << 8) | Math.round(alpha * 255);
	}
}
