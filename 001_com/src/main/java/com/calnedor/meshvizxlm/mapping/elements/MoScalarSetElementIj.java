/*
 * Collects MiScalardSetIj data sets from nodes during traversal into a list indexed by position.
 * add appends at the current level, and push seeds each new level with the parent's sets. get and
 * getNum read the sets back, and getNum returns 0 when the state has no element.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;

import java.util.ArrayList;
import java.util.List;

public class MoScalarSetElementIj extends SoAccumulatedElement
{
	public List<MiScalardSetIj> sets;
	
	public MoScalarSetElementIj()
	{
		super();
		sets = new ArrayList<MiScalardSetIj>();
	}
	
	/**
	 * Returns null for a missing element or for any index outside 0 to size minus one.
	 */
	public static MiScalardSetIj get(SoState state, int index)
	{
		MoScalarSetElementIj elem = (MoScalarSetElementIj) SoElement.getConstElement(state, MoScalarSetElementIj.class);
		
		if (elem == null) return null;
		
		if ( (index >= 0) && (index < elem.sets.size()) )
		{
			return elem.sets.get(index);
		}

		return null;
	}
	
	/**
	 * Each call appends, so adding the same set twice gives it two indexes.
	 */
	public static void add(SoState state, SoNode node, MiScalardSetIj value)
	{
		MoScalarSetElementIj elem = (MoScalarSetElementIj) getElement(state, MoScalarSetElementIj.class, node);
		if (elem != null)
		{
			elem.sets.add(value);
		}
	}
	
	@Override
	public void push(SoState state)
	{
		super.push(state);
		
		// The parent's references are copied into this level's own list, so add calls at this
		// level do not grow the parent's list.
		MoScalarSetElementIj prev = (MoScalarSetElementIj) this.getNextInStack();
		this.sets.clear();
		for (MiScalardSetIj prevSet : prev.sets)
		{
			this.sets.add(prevSet);
		}
	}
	
	public static int getNum(SoState state)
	{
		MoScalarSetElementIj elem = (MoScalarSetElementIj) SoElement.getConstElement(state, MoScalarSetElementIj.class);

		if (elem != null)
		{
			return elem.sets.size();			
		}
		
		return 0;
	}
}
