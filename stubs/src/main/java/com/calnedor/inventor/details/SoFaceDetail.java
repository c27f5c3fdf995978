// Stand-in for the scene-graph toolkit: replaces its detail of a picked face.
package com.calnedor.inventor.details;

/**
 * The index of the picked face within its shape.
 */
public class SoFaceDetail extends SoDetail
{
	private final int faceIndex;

	public SoFaceDetail(int faceIndex)
	{
		this.faceIndex = faceIndex;
	}

	public SoFaceDetail(SoFaceDetail detail)
	{
		this(detail.faceIndex);
	}

	public int getFaceIndex()
	{
		return faceIndex;
	}
}
