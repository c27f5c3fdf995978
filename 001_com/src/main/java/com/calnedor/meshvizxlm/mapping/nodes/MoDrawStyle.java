package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;

/**
 * Node that specifies which faces, edges, and points are drawn.
 *
 */
public class MoDrawStyle extends MoActionNode
{

	/**
	 * Field containing the value to draw or not the faces of the cells.
	 */
	public SoSFBool displayFaces;

	/**
	 * Field containing the value to draw or not the edges of the cells.
	 */
	public SoSFBool displayEdges;

	/**
	 * Field containing the fading threshold.
	 */
	public SoSFFloat fadingThreshold;

	/**
	 * Field containing the value to draw or not the vertices of the cells.
	 */
	public SoSFBool displayPoints;

	/**
	 * Default constructor.
	 */
	public MoDrawStyle()
	{
		displayFaces = new SoSFBool(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, true);
		displayEdges = new SoSFBool(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, false);
		displayPoints = new SoSFBool(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, false);
		fadingThreshold = new SoSFFloat(this, MoMeshDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, 0.0f);
	}

	@Override
	public void doAction(SoAction action)
	{
		MoDrawStyleElement.set(action.getState(), this);
	}

}
