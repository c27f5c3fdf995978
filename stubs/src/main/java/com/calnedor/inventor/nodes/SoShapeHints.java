// Stand-in for the scene-graph toolkit: replaces its shape hints node (rendering hints, not used here).
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.fields.SoSFEnum;

/**
 * Hints on the shapes that follow, for the renderer; nothing is drawn here.
 */
public class SoShapeHints extends SoNode
{
	/** Order of the vertices of the faces. */
	public enum VertexOrderings
	{
		COUNTERCLOCKWISE
	}

	/** Kind of faces. */
	public enum FaceTypes
	{
		CONVEX
	}

	/** Kind of shapes. */
	public enum ShapeTypes
	{
		UNKNOWN_SHAPE_TYPE
	}

	public SoSFEnum<VertexOrderings> vertexOrdering = new SoSFEnum<>(this, "vertexOrdering", EXPOSED_FIELD, VertexOrderings.class,
			VertexOrderings.COUNTERCLOCKWISE);
	public SoSFEnum<FaceTypes> faceType = new SoSFEnum<>(this, "faceType", EXPOSED_FIELD, FaceTypes.class, FaceTypes.CONVEX);
	public SoSFEnum<ShapeTypes> shapeType = new SoSFEnum<>(this, "shapeType", EXPOSED_FIELD, ShapeTypes.class, ShapeTypes.UNKNOWN_SHAPE_TYPE);
}
