/*
 * Accumulates cell index ranges from MoCellRanges nodes met during traversal and reduces them to
 * one box per query. add appends each node's min as a begin and its max plus one as an exclusive
 * end. push copies the parent's arrays so that ranges from enclosing levels stay in force below.
 * getBegin and getEnd intersect all stored ranges per axis, so nested range nodes can only narrow
 * the region.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellRanges;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoCellRangesElement extends SoAccumulatedElement 
{
	/**
	 * The begin and end lists fill independently: a node with an empty min but a non-empty max
	 * adds only an end, so positions in the two lists need not pair up.
	 */
	private List<long[]> begins = new ArrayList<long[]>();
	private List<long[]> ends = new ArrayList<long[]>();
	
	@Override
	public SoElement copyMatchInfo() 
	{
		MoCellRangesElement ret = (MoCellRangesElement) super.copyMatchInfo();
		ret.begins.clear();
		for (long[] lbegin : begins)
		{
			ret.begins.add(Arrays.copyOf(lbegin, lbegin.length));
		}
		ret.ends.clear();
		for (long[] lend : ends)
		{
			ret.ends.add(Arrays.copyOf(lend, lend.length));
		}
		return ret;		
	}

	public static void add(SoState state, MoCellRanges cellRanges)
	{
		MoCellRangesElement elem = (MoCellRangesElement) getElement(state, MoCellRangesElement.class, cellRanges);
		if (elem != null)
		{
			long[] lend = null;
			// Only the first value of each field is read.
			long[] lbegin = cellRanges.min.getValues(0);
			if (lbegin != null)
			{
				if (lbegin.length > 0)
				{
					elem.begins.add(Arrays.copyOf(lbegin, lbegin.length));
				}
			}
			
			long[] lmax = cellRanges.max.getValues(0);
			
			if (lmax != null)
			{
				if (lmax.length > 0)
				{
					// max is inclusive, end is exclusive
					lend = new long[lmax.length];
					for (int i = 0; i < lmax.length; ++i)
					{
						// Example: max {4, 9} becomes end {5, 10}.
						lend[i] = lmax[i] + 1;
					}
					elem.ends.add(lend);
				}
			}

		}
	}
	
	/**
	 * Takes the largest begin per axis over all stored arrays, with -1 marking an axis that has no
	 * begin. Example, ijk 3 with begins {2,3,4} and {5,1,6}: the result is {5,3,6}. Arrays shorter
	 * than ijk are skipped, and longer ones contribute only their first ijk entries.
	 */
	public static long[] getBegin(SoState state, int ijk)
	{
		MoCellRangesElement elem = (MoCellRangesElement) getConstElement(state, MoCellRangesElement.class);
		long[] ret = new long[ijk];
		
		for (int i = 0; i < ijk; ++i) ret[i] = -1;
		
		if (elem != null)
		{
			for (long[] begin : elem.begins)
			{
				if (ijk > begin.length) continue;
				
				for (int i = 0; i < ijk; ++i)
				{
					ret[i] = Math.max(ret[i], begin[i]);
				}
			}
		}
		
		return ret;
	}

	/**
	 * Takes the smallest end per axis, where -1 means unbounded and is replaced by the first end
	 * seen. Example, ends {10,8,9} and {7,12,9}: the result is {7,8,9}. With no element or no
	 * usable ends, every entry stays -1.
	 */
	public static long[] getEnd(SoState state, int ijk)
	{
		MoCellRangesElement elem = (MoCellRangesElement) getConstElement(state, MoCellRangesElement.class);
		long[] ret = new long[ijk];
		
		for (int i = 0; i < ijk; ++i) ret[i] = -1;
		
		if (elem != null)
		{
			for (long[] end : elem.ends)
			{
				if (ijk > end.length) continue;
				
				for (int i = 0; i < ijk; ++i)
				{
					if (ret[i] == -1)
						ret[i] = end[i];
					else
						ret[i] = Math.min(ret[i], end[i]);
				}
			}
		}

		return ret;
	}

	@Override
	public void push(SoState state)
	{
		super.push(state);
		
		// Deep copies keep later add calls at this level from changing arrays held by the parent
		// element.
		MoCellRangesElement prev = (MoCellRangesElement) this.getNextInStack();
		begins.clear();
		for (long[] prevBegin : prev.begins)
		{
			begins.add(Arrays.copyOf(prevBegin, prevBegin.length));
		}
		ends.clear();
		for (long[] prevEnd : prev.ends)
		{
			ends.add(Arrays.copyOf(prevEnd, prevEnd.length));
		}

	}	
}
