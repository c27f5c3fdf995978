// Stand-in for the scene-graph toolkit: replaces its line set shape.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoSFNode;

import java.util.stream.IntStream;

/**
 * Polylines over the vertices of an SoVertexProperty, taken in order: numVertices gives the number
 * of vertices of each.
 */
public class SoLineSet extends SoNode
{
	public SoSFNode vertexProperty = new SoSFNode(this, "vertexProperty", EXPOSED_FIELD, null);
	public SoMFInt32 numVertices = new SoMFInt32(this, "numVertices", EXPOSED_FIELD);

	/**
	 * Adds a picked point for each polyline the ray passes.
	 */
	@Override
	public void rayPick(SoRayPickAction action)
	{
		int[] counts = numVertices.getValues(0);
		// The toolkit's -1 count (use remaining vertices) is not handled here.
		int[] coordIndex = new int[IntStream.of(counts).sum() + counts.length];
		int next = 0;
		int vertex = 0;
		for (int count : counts)
		{
			for (int i = 0; i < count; i++)
			{
				coordIndex[next++] = vertex++;
			}
			coordIndex[next++] = -1;
		}
		action.intersectLines(this, ((SoVertexProperty) vertexProperty.getValue()).vertex.getValues(0), coordIndex);
	}
}
