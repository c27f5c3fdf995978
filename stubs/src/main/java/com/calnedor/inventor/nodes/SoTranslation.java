// Stand-in for the scene-graph toolkit: replaces its translation node.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.fields.SoSFVec3f;

/**
 * A translation of the shapes that follow; no transform is kept in the state here.
 */
public class SoTranslation extends SoNode
{
	public SoSFVec3f translation = new SoSFVec3f(this, "translation", EXPOSED_FIELD, new SbVec3f());
}
