/*
 * Collects scalar sets that nodes add during traversal in a per-state element stack, so later code
 * can count them and fetch them by index. add appends to the writable element obtained for a node,
 * while getNum and get read the const element and treat a missing one as zero sets. push seeds
 * each new stack level with the entries of the level below it.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

import java.util.ArrayList;
import java.util.List;

public class MoScalarSetElementIjk extends SoAccumulatedElement
{
	public List<MiScalardSetIjk> el = new ArrayList<>();
	public static void add(SoState state, SoNode node, MiScalardSetIjk set)
	{
		MoScalarSetElementIjk e = (MoScalarSetElementIjk) (SoAccumulatedElement.getElement(state, MoScalarSetElementIjk.class, node));
		if (e != null)
			e.el.add(set);
	}

	public static int getNum(SoState state)
	{
		MoScalarSetElementIjk e = (MoScalarSetElementIjk) (SoElement.getConstElement(state, MoScalarSetElementIjk.class));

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
	 * Get a scalar set
	 *
	 * @param state
	 *        state
	 * @param index
	 *        index of the scalar set
	 * @return
	 *         the scalar set
	 */
	public static MiScalardSetIjk get(SoState state, int index)
	{
		MoScalarSetElementIjk e = (MoScalarSetElementIjk) (SoElement.getConstElement(state, MoScalarSetElementIjk.class));

		if (e == null)
		{
			return null;
		}
		// An index outside 0..size-1, such as -1 or size, returns null instead of throwing.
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
		MoScalarSetElementIjk prev = (MoScalarSetElementIjk) (getNextInStack());
		// Clearing before the copy keeps entries already in this list from being duplicated next
		// to the previous level's.
		el.clear();
		for (MiScalardSetIjk v : prev.el)
		{
			el.add(v);
		}
	}
}
