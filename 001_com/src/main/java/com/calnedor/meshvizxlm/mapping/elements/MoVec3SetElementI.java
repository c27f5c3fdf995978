package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

import java.util.ArrayList;
import java.util.List;

public class MoVec3SetElementI extends SoAccumulatedElement
{
	private List<MiVec3dSetI> el = new ArrayList<>();


	/**
	 * Get the number of vec3 sets for rendering
	 * 
	 * @param state
	 *        state
	 * @return
	 *         the number of sets
	 */
	public static int getNum(SoState state)
	{
		MoVec3SetElementI e = (MoVec3SetElementI) (SoElement.getConstElement(state, MoVec3SetElementI.class));

		if (e != null)
		{
			return e.el.size();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Get a vec3 position set
	 * 
	 * @param state
	 *        state
	 * @param index
	 *        index of the position set
	 * @return
	 *         the position set
	 */
	public static MiVec3dSetI get(SoState state, int index)
	{
		MoVec3SetElementI e = (MoVec3SetElementI) (SoElement.getConstElement(state, MoVec3SetElementI.class));

		if (e == null)
		{
			return null;
		}
		if (index < 0 || index >= e.el.size())
		{
			return null;
		}
		return e.el.get(index);
	}	
	
		
	@Override
	public void push(SoState state)
	{
		super.push(state);
		MoVec3SetElementI prev = (MoVec3SetElementI) (getNextInStack());
		el.clear();
		for (MiVec3dSetI v : prev.el)
		{
			el.add(v);
		}
	}

	/**
	 * Add a vec3 set to the element
	 * 
	 * @param set
	 *        the set
	 */
	public static void add(SoState state, SoNode node, MiVec3dSetI set)
	{
		MoVec3SetElementI e = (MoVec3SetElementI) (SoAccumulatedElement.getElement(state, MoVec3SetElementI.class, node));
		if (e != null)
			e.el.add(set);
	}	
	

}
