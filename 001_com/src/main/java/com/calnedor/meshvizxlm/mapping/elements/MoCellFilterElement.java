/*
 * Carries the current cell filter and its filter type through scene traversal as a replaced
 * element, so the filter set by the nearest node is the one in force. set records the filter
 * together with a time stamp taken from the filter, and getCellFilter gives readers a snapshot of
 * filter and type. copyMatchInfo and matches let a saved copy be checked against the current
 * state. The time stamp turns a changed filter into a mismatch even when the same filter object is
 * still in place.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.CellFilterType;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;

public class MoCellFilterElement extends SoReplacedElement
{
	/**
	 * Snapshot returned by getCellFilter; it holds references to the filter, not copies of it.
	 */
	public static class CellFilter
	{
		public CellFilterType cellFilterType;
		public MiCellFilter cellFilter;
	}

	public MiCellFilter cellFilter = null;
	public CellFilterType cellFilterType;
	/**
	 * Minus one means no filter; otherwise it is the filter's own time stamp at the moment set
	 * ran.
	 */
	public long timeStamp;
	
	@Override
	public SoElement copyMatchInfo()
	{
		MoCellFilterElement ret = (MoCellFilterElement) super.copyMatchInfo();
		ret.cellFilter = cellFilter;
		ret.timeStamp = timeStamp;
		ret.cellFilterType = cellFilterType;

		return ret;		
	}
	
	public static void set(SoState state, SoNode node, CellFilterType cellFilterType, MiCellFilter value)
	{
		MoCellFilterElement elem = (MoCellFilterElement) getElement(state, MoCellFilterElement.class, node);
		if (elem != null)
		{
			elem.cellFilter = value;
			elem.cellFilterType = cellFilterType;
			// A null filter gets time stamp -1, the same value the constructor starts with.
			if (value == null)
				elem.timeStamp = -1;
			else
				elem.timeStamp = value.getTimeStamp();
		}
	}
	
	public static CellFilter getCellFilter(SoState state)
	{
		MoCellFilterElement elem = (MoCellFilterElement) getConstElement(state, MoCellFilterElement.class);
		
		if (elem == null) return null;

		CellFilter ret = new CellFilter();		
		ret.cellFilter = elem.cellFilter;
		ret.cellFilterType = elem.cellFilterType;
		
		return ret;
	}

	public MoCellFilterElement()
	{
		cellFilterType = CellFilterType.UNDEFINED_CELL_FILTER;
		timeStamp = -1;
	}

	@Override
	public boolean matches(SoElement element)
	{
		try
		{
			final MoCellFilterElement val = (MoCellFilterElement) element;
			// Two elements without a filter always match, whatever their types or the base
			// comparison says; a filter on only one side never matches.
			if (cellFilter == null)
				return (val.cellFilter == null);
			
			return ( super.matches(element) &&
					(val.cellFilter != null) &&
					(cellFilterType == val.cellFilterType) &&
					(timeStamp == val.timeStamp));		
		}
		catch(ClassCastException e)
		{
		}
		return false;
	}	
}
