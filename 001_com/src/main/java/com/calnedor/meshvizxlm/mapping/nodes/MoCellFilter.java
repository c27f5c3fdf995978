package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellFilterElement;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

/**
 * Node used to define a cell filter.
 */
public class MoCellFilter extends MoActionNode
{

	
	public MiCellFilter cellFilter = null;
	
	public MoMeshVizDataMapping.CellFilterType filterType;
	
	/**
	 * Default empty constructor.
	 */
	public MoCellFilter()
	{
		filterType = MoMeshVizDataMapping.CellFilterType.UNDEFINED_CELL_FILTER;
	}
	

	/**
	 * Set the IJK cell filter.
	 *
	 * @param cellFilter
	 *        Cell filter, or null to reset
	 */
	
	public void setCellFilter(MiCellFilterIjk cellFilter)
	{
		if (cellFilter == null)
		{
			this.reset();
		}
		else
		{

			this.cellFilter = cellFilter;
			filterType = MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJK;
			this.touch();
		}
	}
	
	/**
	 * Set the IJ cell filter.
	 *
	 * @param cellFilter
	 *        Cell filter, or null to reset
	 */
	public void setCellFilter(MiCellFilterIj cellFilter)
	{
		if (cellFilter == null)
		{
			this.reset();
		}
		else
		{

			this.cellFilter = cellFilter;
			filterType = MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJ;
			this.touch();
		}
	}
	
	/**
	 * Set the I cell filter.
	 *
	 * @param cellFilter
	 *        Cell filter, or null to reset
	 */
	
	public void setCellFilter(MiCellFilterI cellFilter)
	{
		if (cellFilter == null)
		{
			this.reset();
		}
		else
		{

			this.cellFilter = cellFilter;
			filterType=MoMeshVizDataMapping.CellFilterType.CELL_FILTER_I;
			this.touch();
		}
	}
	
	

	/**
	 * Reset the cell filter.
	 */
	public void reset()
	{
		this.cellFilter = null;
		filterType = MoMeshVizDataMapping.CellFilterType.UNDEFINED_CELL_FILTER;
		this.touch();

	}

	@Override
	public void doAction(SoAction action)
	{
		MoCellFilterElement.set(action.getState(), this, filterType, cellFilter);

	}
	/**
	 * Get the cell filter.
	 * @return
	 *        Cell filter
	 */
	public MiCellFilter getCellFilter()
	{
		return this.cellFilter;
	}
}
