package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.elements.MoStringSetElement;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;

import unnamed.ElementEnabler;

/**
 * The encapsulation of the {@link MiStringSet} feature for MeshViz XLM API.
 */
public class MoStringSet extends MoActionNode {
	
	/**
	 * The internal string set information.
	 */
	public MiStringSet stringSet = null;
	
	/**
	 * Reset the object.
	 */
	public void reset() {
		stringSet = null;
		touch();
	}
	
	/**
	 * Set the string set.
	 * @param stringSet must derive from one of the {@link MiStringSetI}
	 * 			{@link MiStringSetIj} or {@link MiStringSetIjk} classes.
	 */
	public void setStringSet( MiStringSet stringSet) {
		if ( stringSet != null && ( (!(stringSet instanceof MiStringSetI))
				&& (!(stringSet instanceof MiStringSetIj)) 
				&& (!(stringSet instanceof MiStringSetIjk))) ) {
			System.err.println( ElementEnabler.decode(""));
			this.stringSet = null;
		} else {
			this.stringSet = stringSet;
		}
		
		touch();
	}
	
	/**
	 * Get the encapsulated string set.
	 * @return The string set or null if none.
	 */
	public MiStringSet getStringSet() {
		return stringSet;
	}
	
	@Override
	public void doAction(SoAction action) {
		MoStringSetElement.add(action.getState(), this, stringSet );
	}
	
}
