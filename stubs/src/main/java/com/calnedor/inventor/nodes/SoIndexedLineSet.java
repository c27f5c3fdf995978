// Stand-in for the scene-graph toolkit: replaces its indexed line set shape.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoSFNode;

/**
 * Polylines given by vertex indices separated by -1, over the vertices of an SoVertexProperty.
 */
public class SoIndexedLineSet extends SoNode
{
	public SoSFNode vertexProperty = new SoSFNode(this, "vertexProperty", EXPOSED_FIELD, null);
	public SoMFInt32 coordIndex = new SoMFInt32(this, "coordIndex", EXPOSED_FIELD);

	/**
	 * Adds a picked point for each polyline the ray passes.
	 */
	@Override
	public void rayPick(SoRayPickAction action)
	{
		// Needs vertexProperty set; the toolkit falls back on state coordinates.
		action.intersectLines(this, ((SoVertexProperty) vertexProperty.getValue()).vertex.getValues(0), coordIndex.getValues(0));
	}
}
