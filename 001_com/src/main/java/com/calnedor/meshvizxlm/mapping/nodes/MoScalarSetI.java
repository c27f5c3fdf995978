package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

/**
 * A node to encapsulate an {@link MiScalardSetI}. 
 * The encapsulation is not hiding the set but simply signaling to the
 * scene graph that a new scalar set information is now available.
 * The scalar set is not copied.
 */
public class MoScalarSetI extends MoActionNode {

	/**
	 * The encapsulated scalar set.
	 */
	public MiScalardSetI scalarSet = null;
	
	/**
	 * Sets the encapsulated scalar set and touches the node.
	 * 
	 * @param scalar
	 */
	public void setScalarSet(MiScalardSetI scalar) {
		scalarSet = scalar;
		touch();
	}

	/**
	 * The traversal action method.
	 * 
	 * @param action
	 */
	@Override
	public void doAction(SoAction action) {
		MoScalarSetElementI.add(action.getState(), this, scalarSet);
	}
	
	/**
	 * Gets the internal scalar set.
	 * Returns null if none was added.
	 * 
	 * @return
	 */
	public MiScalardSetI getScalarSet() {
		return scalarSet;
	}

}
