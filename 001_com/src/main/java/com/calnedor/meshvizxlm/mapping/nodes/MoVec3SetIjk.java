package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

/**
 * Encapsulates a Vec3d set on a structured mesh.
 * The set is not copied.
 */
public class MoVec3SetIjk extends MoActionNode {

	/**
	 * The encapsulated vector set.
	 */
	public MiVec3dSetIjk vec3Set = null;
	
	/**
	 * Sets the encapsulated set.
	 * @param vec3Set
	 */
	public void setVec3Set( MiVec3dSetIjk vec3Set) {
		this.vec3Set = vec3Set;
	}
	
	/**
	 * Gets the reference set previously set by {@link MoVec3SetIjk#setVec3Set}
	 * @return
	 */
	public MiVec3dSetIjk getVec3Set() {
		return vec3Set;
	}
	
	/**
	 * Adds the encapsulation to the scene graph element lists.
	 * @param action
	 */
	@Override
	public void doAction(SoAction action) {
		MoVec3SetElementIjk.add(action.getState(), this, vec3Set);
	}
}
