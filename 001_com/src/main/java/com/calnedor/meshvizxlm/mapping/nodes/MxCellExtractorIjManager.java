/*
 * Runs cell extraction on meshes addressed by (i,j) pairs and hands the shared extract and
 * per-element data sets to callers of the base manager. extractCells either passes the cell list
 * straight to the extractor as the cells to keep, or loads it into a reused CellFilter that
 * rejects those cells while still applying the state's own filter. Cell ids are cached between
 * calls, so a call with updateCellIds false reuses the list from the last update. The data-set
 * getters look up an (i,j) set in the state and extract it, or return null when none is found.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Arrays;

import unnamed.CellDetail;

abstract public class MxCellExtractorIjManager extends MxCellExtractorManager
{	
	/**
	 * Filter handed to the extractor when the list is not inclusive; it rejects every listed (i,j)
	 * cell and anything the state's filter rejects.
	 */
	class CellFilter implements MiCellFilterIj
	{
		/**
		 * Flat copy of the listed ids, read two at a time; null turns exclusion off, so only the
		 * chained filter decides.
		 */
		private long[] excludedCells;
		private MiCellFilter baseFilter;
		private MiCellFilterIj chainedFilter = null;
		/**
		 * Value returned by getTimeStamp; it is renewed when set receives a different list or when
		 * the base filter's stamp differs from baseStamp, so the reported value moves whenever
		 * either input changes.
		 */
		private long cellStamp;
		/**
		 * Last stamp read from baseFilter, or -1 when it was null, which getTimeStamp compares
		 * against to detect a change.
		 */
		private long baseStamp;
		public CellFilter()
		{
			baseFilter = null;
			excludedCells = null;
			this.baseStamp = MxTimeStamp.getTimeStamp();
			this.cellStamp = MxTimeStamp.getTimeStamp();
		}
		
		@Override
		public boolean acceptCell(long i, long j)
		{
			// Cells rejected by the state's filter are turned away here, before the linear scan of
			// the exclusion list runs.
			if (chainedFilter != null)
				if ( !chainedFilter.acceptCell(i, j)) return false;
			
			if (excludedCells == null)
				return true;

			// excluded cells are stored as consecutive (i,j) pairs
			for (int c=0; c + 1 < excludedCells.length; c += 2)
			{
				if (excludedCells[c] == i)
				{
					if (excludedCells[c+1] == j)
					{
						return false;
					}
				}
			}
			
			return true;
		}
	
		/**
		 * Replaces the chained filter on every call, but copies the list and renews cellStamp only
		 * when its contents differ from the stored copy, so passing the same ids again leaves the
		 * stamp unchanged. The copy keeps later edits to the caller's array from changing the
		 * filter.
		 */
		public void set(long[] cells, MiCellFilterIj filter)
		{
			
			baseFilter = filter;
			chainedFilter = filter;
			
			if (Arrays.equals(excludedCells, cells))  
				return; 
			
			if (cells == null)
				excludedCells = null;
			else
			{
				excludedCells = new long[cells.length];
				System.arraycopy(cells, 0, excludedCells, 0, cells.length);
				
			}
			this.cellStamp = MxTimeStamp.getTimeStamp();
		}			
		
		@Override
		public long getTimeStamp()
		{
			// A null base filter counts as stamp -1, so attaching or removing a filter is detected
			// as a change on the next call.
			final long stamp = baseFilter == null ? -1 : baseFilter.getTimeStamp();
			if (stamp != baseStamp)
			{			
				cellStamp = MxTimeStamp.getTimeStamp();
				baseStamp = stamp;
			};
			return cellStamp;
		}
	}

	
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtractedMesh()
	{
		// Returns whatever the most recent extractCell call produced on the shared extractor.
		return ((MiCellExtractIj) ijExtractor).getExtract();
	}

	@Override
	public MiBaseExtractor getExtractor()	{ return ijExtractor; }
	
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> 
	extractCells(SoState state, SoMFInt64 cells, boolean inclusive, double factor, boolean updateCellIds)
	{
		// The buffer is reallocated only when the count changes. With updateCellIds false, the ids
		// from the previous update are used, or null if no update has happened yet.
		if (updateCellIds)
		{
			final int nbValues = cells.getNum();
			if (cellIds == null || cellIds.length != nbValues)
				cellIds = new long[nbValues];
			long[] values = cells.getValues(0);
			for (int c=0; c < nbValues; ++c)
				cellIds[c] = values[c];
		}
		MiCellFilterIj filter = MxAttributesManager.getCellFilterIj(state);
		// An inclusive list goes to the extractor directly with the state's filter, and the
		// local filter is left untouched.
		if (inclusive)
			return ((MiCellExtractIj) ijExtractor).extractCell(cellIds, factor, filter);
		// The same CellFilter instance is reused on every call; only its list, its chained filter
		// and its stamp change.
		cellFilter.set(cellIds, filter);
		return ((MiCellExtractIj) ijExtractor).extractCell(factor, cellFilter);
	}
	
	@Override
	public MeXVec3dSetI getVec3Set(SoState state, int elementIndex) throws Exception
	{
		// Null when the state holds no (i,j) vector set at this index; nothing is extracted in
		// that case.
		MiVec3dSetIj vec3Set = MoVec3SetElementIj.get(state, elementIndex);
		if (vec3Set != null)
			return ((MiCellExtractIj) ijExtractor).extractVec3Set(vec3Set);
		return null;
	}

	@Override
	public MeXScalardSetI getScalarSet(SoState state, SoNode node, int element, CellDetail detail) throws Exception
	{
		// The scalar set is resolved from the state, the node and the pick detail; null means
		// there is nothing to extract.
		MiScalardSetIj scalarSet = MoMeshRepresentation.resolveScalarSetIj(state, node, element, detail);
		if (scalarSet != null)
			return ((MiCellExtractIj) ijExtractor).extractScalarSet(scalarSet);
		return null;
	}

	@Override
	public MeXScalardSetI getScalarSetElement(SoState state, int elementIndex) throws Exception
	{
		MiScalardSetIj scalarSet = MoScalarSetElementIj.get(state, elementIndex);
		if (scalarSet != null)
			return ((MiCellExtractIj) ijExtractor).extractScalarSet(scalarSet);
		return null;
	}
	
	private long[] cellIds = null;
	
	/**
	 * Created once in the constructor and reused across extractCells calls, so its stamps persist
	 * between extractions.
	 */
	private CellFilter cellFilter;
	
	public MxCellExtractorIjManager()
	{
		this.cellFilter = new CellFilter();		
	}
}
