// Stand-in for the scene-graph toolkit: replaces its RGB colour value.
package com.calnedor.inventor;

import java.util.Arrays;

/**
 * An RGB colour, each component from 0 to 1.
 */
public class SbColor
{
	private final float[] rgb = new float[3];

	public SbColor(float r, float g, float b)
	{
		rgb[0] = r;
		rgb[1] = g;
		rgb[2] = b;
	}

	public SbColor(SbColor color)
	{
		setValue(color);
	}

	/**
	 * Copies the components of the given colour.
	 */
	public void setValue(SbColor color)
	{
		System.arraycopy(color.rgb, 0, rgb, 0, 3);
	}

	/**
	 * Returns the colour packed as 0xRRGGBBAA, the alpha being 1 - transparency.
	 */
	public int getPackedValue(float transparency)
	{
		return toByte(rgb[0]) << 24 | toByte(rgb[1]) << 16 | toByte(rgb[2]) << 8 | toByte(1 - transparency);
	}

	private static int toByte(float value)
	{
		return Math.round(value * 255);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof SbColor && Arrays.equals(rgb, ((SbColor) other).rgb);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(rgb);
	}
}
