/*
 * Runs cell extraction on hexahedral meshes addressed by (i,j,k) triplets. extractCells narrows
 * the 64-bit cell field into a cached int array of triplets. It then either hands that list and
 * the state's filter to the extractor as the cells to keep, or loads it into a reused CellFilter
 * that rejects the listed cells on top of the state's filter. The remaining methods fetch an
 * (i,j,k) vector or scalar set from the state and extract it, returning null when none is present,
 * and return the state's per-cell string set.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Arrays;

import unnamed.CellDetail;

abstract public class MxCellExtractorIjkManager extends MxCellExtractorManager
{
	/**
	 * Filter handed to the extractor when the list is not inclusive; it rejects each listed (i,j,k)
	 * cell and anything the state's filter rejects.
	 */
	class CellFilter implements MiCellFilterIjk
	{
		/**
		 * Flat copy of the listed triplets; null turns exclusion off, so only the chained filter
		 * decides.
		 */
		private int[] excludedCells = null;
		private MiCellFilterIjk chainedFilter = null;
		private MiCellFilter baseFilter = null;
		private long baseStamp;
		/**
		 * Value returned by getTimeStamp; it is renewed when set receives different triplets or
		 * when the base filter's stamp no longer equals baseStamp.
		 */
		private long cellStamp;
		public CellFilter()
		{
			this.baseStamp = MxTimeStamp.getTimeStamp();
			this.cellStamp = MxTimeStamp.getTimeStamp();
		}
		
		@Override
		public boolean acceptCell(int i, int j, int k)
		{
			if (chainedFilter != null)
			{
				if ( !chainedFilter.acceptCell(i, j, k)) 
					return false;
			}
			
			if (excludedCells == null)
				return true;

			// Integer division drops a trailing partial triplet: a 7-value array gives 2 cells, so
			// values 0..5 are compared and value 6 is ignored.
			final int nbCells = excludedCells.length / 3;
			for (int c=0, ii=0; c < nbCells; ++c, ii+=3)
			{
				if ((excludedCells[ii] == i) 
				&& (excludedCells[ii+1] == j)
				&& (excludedCells[ii+2] == k))
				{
					return false;
				}
			}
			
			return true;
		}
	
		/**
		 * Stores the filter on every call, but copies the list and renews cellStamp only when its
		 * contents differ, so passing the same triplets again leaves the stamp unchanged.
		 */
		public void set(int[] cells, MiCellFilterIjk filter)
		{
			baseFilter = filter;
			chainedFilter = filter;
			
			if (Arrays.equals(excludedCells, cells))  
				return; 
			
			if (cells == null)
				excludedCells = null;
			else
			{
				excludedCells = new int[cells.length];
				System.arraycopy(cells, 0, excludedCells, 0, cells.length);
			}
			cellStamp = MxTimeStamp.getTimeStamp();
		}			
		
		@Override
		public long getTimeStamp()
		{
			// -1 stands for no base filter, so attaching or removing one renews cellStamp on the
			// next call.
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
		return ((MiCellExtractIjk) ijkExtractor).getExtract();
	}

	@Override
	public MiBaseExtractor getExtractor()	{ return ijkExtractor; }
	
	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> 
	extractCells(SoState state, SoMFInt64 cells, boolean inclusive, double factor, boolean updateCellIds)
	{
		if (updateCellIds)
		{
			final int nbValues = cells.getNum();
			// Only whole triplets are copied: with 8 values, 2 cells fill indices 0..5, and the
			// last two slots keep their earlier content (zero in a newly allocated buffer).
			final int nbCells = nbValues / 3;
			if (cellIndices == null || cellIndices.length != nbValues)
				cellIndices = new int[nbValues];
			long[] values = cells.getValues(0);
			// copy the (i,j,k) triplets
			for (int c=0, ii=0; c < nbCells; ++c, ii+=3)
			{
				// The (int) cast keeps the low 32 bits of each long, so an index outside the int
				// range wraps around.
				cellIndices[ii] = (int) values[ii];
				cellIndices[ii+1] = (int) values[ii+1];
				cellIndices[ii+2] = (int) values[ii+2];
			}
		}
		// The filter is read from the state on every call, so a new filter takes effect even when
		// the cell list is unchanged.
		MiCellFilterIjk filter = MxAttributesManager.getCellFilterIjk(state);
		if (inclusive)
			return ((MiCellExtractIjk) ijkExtractor).extractCell(cellIndices, factor, filter);
		// The single CellFilter instance is reused, and its chained filter is replaced on every
		// call.
		cellFilter.set(cellIndices, filter);
		return ((MiCellExtractIjk) ijkExtractor).extractCell(factor, cellFilter);
	}

	@Override
	public MiStringSet getCellStringSet(SoState state)
	{
		return MxAttributesManager.getStringSetIjk(state, DataBinding.PER_CELL);
	}

	@Override
	public MeXVec3dSetI getVec3Set(SoState state, int elementIndex) throws Exception
	{
		// Null when the state holds no (i,j,k) vector set at this index; nothing is extracted in
		// that case.
		MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, elementIndex);
		if (vec3Set != null)
			return ((MiCellExtractIjk) ijkExtractor).extractVec3Set(vec3Set);
		return null;
	}

	@Override
	public MeXScalardSetI getScalarSet(SoState state, SoNode node, int element, CellDetail detail) throws Exception
	{
		// Resolved from the state, the node and the pick detail; a null result skips extraction.
		MiScalardSetIjk scalarSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, element, detail);
		if (scalarSet != null)
			return ((MiCellExtractIjk) ijkExtractor).extractScalarSet(scalarSet);
		return null;
	}

	@Override
	public MeXScalardSetI getScalarSetElement(SoState state, int elementIndex) throws Exception
	{
		MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, elementIndex);
		if (scalarSet != null)
			return ((MiCellExtractIjk) ijkExtractor).extractScalarSet(scalarSet);
		return null;
	}
	
	private int[] cellIndices = null;
	
	/**
	 * Created once in the constructor and reused, so its stamps persist across extractions.
	 */
	private CellFilter cellFilter;
	
	public MxCellExtractorIjkManager()
	{
		this.cellFilter = new CellFilter();		
	}
	

}
