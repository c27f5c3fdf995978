/*
 * Keeps string sets added by nodes in a per-state element stack. add writes through the node's
 * writable element, getNum and get read the const element, and push copies the lower level's
 * entries up. As with the other set elements, a missing element counts as zero sets.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;

import java.util.ArrayList;
import java.util.List;

public class MoStringSetElement extends SoAccumulatedElement
{
	public List<MiStringSet> el = new ArrayList<>();

	
	public static int getNum(SoState state)
	{
		MoStringSetElement e = (MoStringSetElement) (SoElement.getConstElement(state, MoStringSetElement.class));

		if (e != null)
		{
			return e.el.size();
		}
		else
		{
			return 0;
		}
	}

	public static MiStringSet get(SoState state, int index)
	{
		MoStringSetElement e = (MoStringSetElement) (SoElement.getConstElement(state, MoStringSetElement.class));

		if (e == null)
		{
			return null;
		}
		// With two sets stored, index 2 or -1 yields null.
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
		// The entries copied from the level below are shared references to the same sets.
		MoStringSetElement prev = (MoStringSetElement) (getNextInStack());
		el.clear();
		for (MiStringSet v : prev.el)
		{
			el.add(v);
		}
	}

	public static void add(SoState state, SoNode node, MiStringSet set)
	{
		MoStringSetElement e = (MoStringSetElement) (SoAccumulatedElement.getElement(state, MoStringSetElement.class, node));
		// If no element is returned, the set is dropped without any error.
		if (e != null)
			e.el.add(set);
	}	
	

}
