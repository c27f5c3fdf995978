package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;

import java.util.ArrayList;
import java.util.List;

public class MoVec3SetElementIj extends SoAccumulatedElement
{

	private List<MiVec3dSetIj> el = new ArrayList<>();

	@Override
	public void push(SoState state)
	{
		super.push(state);
		MoVec3SetElementIj prev = (MoVec3SetElementIj) (getNextInStack());
		el.clear();
		for (MiVec3dSetIj v : prev.el)
		{
			el.add(v);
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
	public static MiVec3dSetIj get(SoState state, int index)
	{
		MoVec3SetElementIj e = (MoVec3SetElementIj) (SoElement.getConstElement(state, MoVec3SetElementIj.class));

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

	/**
	 * Add a vec3 set to the element
	 * 
	 * @param set
	 *        the set
	 */
	public static void add(SoState state, SoNode node, MiVec3dSetIj set)
	{
		MoVec3SetElementIj e = (MoVec3SetElementIj) (SoAccumulatedElement.getElement(state, MoVec3SetElementIj.class, node));
		if (e != null)
			e.el.add(set);
	}	
	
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
		MoVec3SetElementIj e = (MoVec3SetElementIj) (SoElement.getConstElement(state, MoVec3SetElementIj.class));

		if (e != null)
		{
			return e.el.size();
		}
		else
		{
			return 0;
		}
	}

}
