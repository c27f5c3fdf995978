// Stand-in for the scene-graph toolkit: replaces its picked point.
package com.calnedor.inventor;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.nodes.SoNode;

/**
 * A point where a ray pick hit a shape, with the shape's detail (which face or line).
 */
public class SoPickedPoint
{
	private final SbVec3f point;
	private final SoPath path;
	private SoDetail detail;

	/**
	 * Makes the point hit on the shape, with the detail of the hit part.
	 */
	public SoPickedPoint(SbVec3f point, SoNode shape, SoDetail detail)
	{
		this.point = point;
		this.path = new SoPath(new SoGeneralPath(shape));
		this.detail = detail;
	}

	/**
	 * Returns the hit point.
	 */
	public SbVec3f getPoint()
	{
		return point;
	}

	public SoDetail getDetail()
	{
		return detail;
	}

	public SoPath getPath()
	{
		return path;
	}

	/**
	 * Replaces the detail of the picked node.
	 */
	public void setDetail(SoDetail detail, SoNode node)
	{
		// Ignores node; the toolkit keeps per-node details.
		this.detail = detail;
	}
}
