package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

/**
 * A node to encapsulate an {@link MiScalardSetIj}. 
 * The encapsulation is not hiding the set but simply signaling to the
 * scene graph that a new scalar set information is now available.
 */
public class MoScalarSetIj extends MoActionNode {

	/**
	 * The encapsulated scalar set.
	 */
	public MiScalardSetIj scalarSet = null;
	
	public MiScalardSetIj getScalarSet() {
		return scalarSet;
	}
	
	@Override
	public void doAction(SoAction action) {
		MoScalarSetElementIj.add(action.getState(), this, scalarSet);
	}
	
	public void setScalarSet(MiScalardSetIj scalarSet) {
		this.scalarSet = scalarSet;
		touch();
	}

}
