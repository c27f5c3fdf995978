/*
 * Accumulates MiScalardSetI data sets that nodes add during traversal into a list that readers
 * index by position. add appends to the list of the current level, and push starts each level with
 * the parent's sets. get and getNum let readers walk the list from index 0 to getNum minus one.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

import java.util.ArrayList;
import java.util.List;

public class MoScalarSetElementI extends SoAccumulatedElement
{
	public List<MiScalardSetI> sets;
	
	public MoScalarSetElementI()
	{
		super();
		this.sets = new ArrayList<MiScalardSetI>();
	}
	
	@Override
	public void push(SoState state)
	{
		super.push(state);
		
		// Copies the parent's references into this level's own list, so add at this level leaves
		// the parent's list unchanged; the sets themselves are shared.
		MoScalarSetElementI prev = (MoScalarSetElementI) this.getNextInStack();
		this.sets.clear();
		for (MiScalardSetI prevSet : prev.sets)
		{
			this.sets.add(prevSet);
		}
	}

	/**
	 * An out-of-range index, including a negative one, or a missing element gives null rather than
	 * an exception.
	 */
	public static MiScalardSetI get(SoState state, int index)
	{
		MoScalarSetElementI elem = (MoScalarSetElementI) SoElement.getConstElement(state, MoScalarSetElementI.class);
		
		if (elem == null) return null;
		
		if ( (index >= 0) && (index < elem.sets.size()) )
		{
			return elem.sets.get(index);
		}

		return null;
	}
	
	/**
	 * Duplicates and null values are appended as given, each taking its own index.
	 */
	public static void add(SoState state, SoNode node, MiScalardSetI value)
	{
		MoScalarSetElementI elem = (MoScalarSetElementI) getElement(state, MoScalarSetElementI.class, node);
		if (elem != null)
		{
			elem.sets.add(value);
		}
	}
	
	public static int getNum(SoState state)
	{
		MoScalarSetElementI elem = (MoScalarSetElementI) SoElement.getConstElement(state, MoScalarSetElementI.class);

		if (elem != null)
		{
			return elem.sets.size();			
		}
		
		return 0;
	}	
}
