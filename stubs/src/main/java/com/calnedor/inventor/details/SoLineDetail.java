// Stand-in for the scene-graph toolkit: replaces its detail of a picked line.
package com.calnedor.inventor.details;

/**
 * The index of the picked line (polyline) within its shape.
 */
public class SoLineDetail extends SoDetail
{
	private final int lineIndex;

	public SoLineDetail()
	{
		this(0);
	}

	public SoLineDetail(int lineIndex)
	{
		this.lineIndex = lineIndex;
	}

	public SoLineDetail(SoLineDetail detail)
	{
		this(detail.lineIndex);
	}

	public int getLineIndex()
	{
		return lineIndex;
	}
}
