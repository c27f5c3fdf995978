package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

/**
 * A node to encapsulate an {@link MiScalardSetIjk}. 
 * The encapsulation is not hiding the set but simply signaling to the
 * scene graph that a new scalar set information is now available.
 */
public class MoScalarSetIjk extends MoActionNode {

	/**
	 * The encapsulated scalar set.
	 */
	public MiScalardSetIjk scalarSet = null;
	
	public MiScalardSetIjk getScalarSet() {
		return scalarSet;
	}
	
	public void setScalarSet( MiScalardSetIjk scalarSet ) {
		this.scalarSet = scalarSet;
		touch();
	}
	
	@Override
	public void doAction(SoAction action) {
		MoScalarSetElementIjk.add(action.getState(), this, scalarSet);
	}
	
}
