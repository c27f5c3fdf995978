package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellRangesElement;

/**
 * Node holding minimum and maximum cell ranges.
 */
public class MoCellRanges extends MoActionNode
{

	/**
	 * Field containing the minimum limits of the ranges.
	 */
	public SoMFInt64 min = new SoMFInt64(this, MoMeshVizDataMapping.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD);

	/**
	 * Field containing the maximum limits of the ranges.
	 */
	public SoMFInt64 max = new SoMFInt64(this, MoMeshVizDataMapping.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD);

	@Override
	public void doAction(SoAction action)
	{
		MoCellRangesElement.add(action.getState(), this);
	}
}
