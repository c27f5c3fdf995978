package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

import java.util.ArrayList;
import java.util.List;

public class MoVec3SetElementIjk extends SoAccumulatedElement
{
	private List<MiVec3dSetIjk> el = new ArrayList<>();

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
		MoVec3SetElementIjk e = (MoVec3SetElementIjk) (SoElement.getConstElement(state, MoVec3SetElementIjk.class));

		if (e != null)
		{
			return e.el.size();
		}
		else
		{
			return 0;
		}
	}
	
	@Override
	public void push(SoState state)
	{
		super.push(state);
		MoVec3SetElementIjk prev = (MoVec3SetElementIjk) (getNextInStack());
		el.clear();
		for (MiVec3dSetIjk v : prev.el)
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
	public static MiVec3dSetIjk get(SoState state, int index)
	{
		MoVec3SetElementIjk e = (MoVec3SetElementIjk) (SoElement.getConstElement(state, MoVec3SetElementIjk.class));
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
	public static void add(SoState state, SoNode node, MiVec3dSetIjk set)
	{

		MoVec3SetElementIjk e = (MoVec3SetElementIjk) (SoAccumulatedElement.getElement(state, MoVec3SetElementIjk.class, node));

		if (e != null)
			e.el.add(set);
	}
}
