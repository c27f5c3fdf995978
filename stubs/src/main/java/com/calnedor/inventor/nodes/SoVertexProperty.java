// Stand-in for the scene-graph toolkit: replaces its vertex property node.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.SbVec2f;
import com.calnedor.inventor.fields.SoMField;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoMFVec3f;
import com.calnedor.inventor.fields.SoSFEnum;

/**
 * The vertices of a shape, with their colours, texture coordinates and tangents.
 */
public class SoVertexProperty extends SoNode
{
	/** How colours or tangents are bound to the shape. */
	public enum Bindings
	{
		OVERALL, PER_FACE, PER_VERTEX, PER_VERTEX_INDEXED
	}

	public SoMFVec3f vertex = new SoMFVec3f(this, "vertex", EXPOSED_FIELD);
	/** Colours packed as 0xRRGGBBAA. */
	public SoMFInt32 orderedRGBA = new SoMFInt32(this, "orderedRGBA", EXPOSED_FIELD);
	public SoSFEnum<Bindings> materialBinding = new SoSFEnum<>(this, "materialBinding", EXPOSED_FIELD, Bindings.class, Bindings.OVERALL);
	public SoMField<SbVec2f> texCoord = new SoMField<>(this, "texCoord", EXPOSED_FIELD);
	public SoMFVec3f tangent = new SoMFVec3f(this, "tangent", EXPOSED_FIELD);
	public SoSFEnum<Bindings> tangentBinding = new SoSFEnum<>(this, "tangentBinding", EXPOSED_FIELD, Bindings.class, Bindings.OVERALL);
}
