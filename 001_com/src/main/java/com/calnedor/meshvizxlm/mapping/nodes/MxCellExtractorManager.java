/*
 * Defines the shared contract for managers that extract chosen cells from a mesh and label them,
 * and picks the concrete manager for each mesh type. Subclasses supply the extractor, the
 * extracted surface mesh, data-set extraction and display-name building. This base adds default
 * string sets that label cells by their indices, plus two recorded stamps. Callers compare a
 * string set with isPrimaryChanged or isSecondaryChanged and record the sets they used with
 * setStamps. A later check then reports a change only when a set's stamp moves or a set appears or
 * disappears.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.Arrays;
import java.util.List;

import unnamed.CellDetail;

abstract public class MxCellExtractorManager extends MxExtractorManager
{
	class DefaultStringSetIj implements MiStringSetIj{
		/**
		 * Set once at construction and never renewed; get derives each label from the indices
		 * alone, so its output for a given cell never changes.
		 */
		private long stamp = MxTimeStamp.getTimeStamp();
		
		/**
		 * For i=3, j=12 this yields "(3,12)".
		 */
		@Override
		public String get(long i, long j) {return '(' + Long.toString(i) + ',' + Long.toString(j) + ')';}

		@Override
		public long getTimeStamp() { return stamp;	}

		public String getName() { return "";}

		public StorageLayoutIJ getStorageLayout() { return StorageLayoutIJ.UNKNOWN;}

		@Override
		public DataBinding getBinding() { return DataBinding.PER_CELL; }
	}
	
	class DefaultStringSetIjk implements MiStringSetIjk
	{
		private long stamp = MxTimeStamp.getTimeStamp();
		
		/**
		 * (1,2,3) becomes "(1,2,3)"; as in the (i,j) set, the stamp stays fixed.
		 */
		@Override
		public String get(int i, int j, int k) { return '(' + Integer.toString(i) + ',' +Integer.toString(j)+ ',' +Integer.toString(k)+ ')'; }

		@Override
		public long getTimeStamp() { return stamp; }

		public String getName() { return ""; }

		public StorageLayoutIJK getStorageLayout() { return  StorageLayoutIJK.UNKNOWN; }

		@Override
		public DataBinding getBinding() { return DataBinding.PER_CELL; }
	}

	public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtractedMesh();

	public abstract MiBaseExtractor getExtractor();

	public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCells(SoState state, SoMFInt64 cells, boolean inclusive, double factor, boolean updateCellIds);

	abstract public MeXVec3dSetI getVec3Set(SoState state, int elementIndex) throws Exception;
	abstract public MeXScalardSetI getScalarSet(SoState state, SoNode node, int element, CellDetail detail) throws Exception;
	abstract public MeXScalardSetI getScalarSetElement(SoState state, int elementIndex) throws Exception;
	abstract public MiStringSet getCellStringSet(SoState state);
	abstract public MiStringSet getNodeStringSet(SoState state);

	/**
	 * Label text paired with the position where it is drawn. Two instances are equal when the
	 * names match and the position arrays hold the same values, so separately built copies compare
	 * equal.
	 */
	class DisplayName
	{
		public String m_name;
		public double[] m_pos;
		public DisplayName(String name, double[] pos)
		{
			m_name = name;
			m_pos = pos;
		}
		@Override
		public boolean equals(Object obj)
		{
			if (obj instanceof DisplayName)
			{
				DisplayName other = (DisplayName)obj;
				if (other.m_name.equals(m_name) && Arrays.equals(m_pos, other.m_pos))
					return true;
			}
			return false;
		}
	}	

	class DefaultStringSetI implements MiStringSetI
	{
		private long stamp = MxTimeStamp.getTimeStamp();
		
		/**
		 * Labels a cell by its plain index without brackets: 42 becomes "42".
		 */
		@Override
		public String get(long i){ return Long.toString(i); }

		@Override
		public long getTimeStamp() { return stamp; }

		public String getName() { return ""; }

		@Override
		public DataBinding getBinding() { return DataBinding.PER_CELL; }
	}	

	public abstract List<DisplayName> findDisplayNames(MiStringSet topologyLabels);
	public abstract List<DisplayName> getDisplayNames(MiStringSet secondary, float offset, boolean relativeOffset, double factor);

	/**
	 * Stamps of the primary and secondary string sets last recorded by setStamps; -1 means no set
	 * was recorded, which is also the state right after construction.
	 */
	public long primaryStamp;
	public long secondaryStamp;

	public MxCellExtractorManager()
	{
		primaryStamp = -1;
		secondaryStamp = -1;
	}
	
	/**
	 * Reports a change when the set's stamp differs from the recorded one, or when null is passed
	 * while a set was recorded. For example, after setStamps(s, null), isPrimaryChanged(s) is
	 * false until s's stamp moves, and isPrimaryChanged(null) is true.
	 */
	public boolean isPrimaryChanged(MiStringSet stringSet)
	{
		if (stringSet == null)
			return primaryStamp != -1;
		else
			return primaryStamp != stringSet.getTimeStamp();
	}
	/**
	 * Same rule as isPrimaryChanged, applied to secondaryStamp.
	 */
	public boolean isSecondaryChanged(MiStringSet stringSet)
	{
		if (stringSet == null)
			return secondaryStamp != -1;
		else
			return secondaryStamp != stringSet.getTimeStamp();
	}

	/**
	 * Records -1 for a missing set, matching the null branches of the two checks.
	 */
	public void setStamps(MiStringSet primary, MiStringSet secondary) 
	{
		if (primary == null)
			primaryStamp = -1;
		else
			primaryStamp = primary.getTimeStamp();
		
		if (secondary == null)
			secondaryStamp = -1;
		else
			secondaryStamp = secondary.getTimeStamp();
	}

	/**
	 * Each supported mesh type gets its own manager, and the mesh is cast to the interface that
	 * manager needs. A mesh whose class doesn't match the declared type therefore throws
	 * ClassCastException.
	 */
	public static MxCellExtractorManager create(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException
	{
		switch (meshType)
		{
		case VOLUME_MESH_UNSTRUCTURED:
			return new MxCellExtractorVolumeUnstructuredManager<>(mesh);

		case VOLUME_MESH_HEXAHEDRON_IJK:
			return new MxCellExtractorHexaIjkManager<>((MiVolumeMeshHexahedronIjk)mesh);
			
		case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
			return new MxCellExtractorVertexHexaIjkManager<>((MiVolumeMeshVertexHexahedronIjk)mesh);
			
		case SURFACE_MESH_UNSTRUCTURED:
			return new MxCellExtractorSurfaceUnstructuredManager<>(mesh);
			
		case SURFACE_MESH_CURVILINEAR:
			return new MxCellExtractorCurviSurfaceManager<>((MiSurfaceMeshCurvilinear)mesh);
			
		// Any other mesh type has no cell-extraction manager here.
		default:
			throw new UnsupportedOperationException();
		}
	}

}
