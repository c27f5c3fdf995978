/*
 * Manages cylinder slice extraction for three volume mesh kinds, chosen once in the constructor
 * from the MeshType. An unstructured mesh gets its own extractor in unstructuredExtractor, while
 * both IJK kinds share the inherited ijkExtractor, so every method first tests which of the two is
 * non-null. For IJK meshes the data methods split further. The vertex hexahedron kind always reads
 * IJK-indexed sets. The hexahedron kind chooses by the state's data binding: IJK sets for per-cell
 * data, unstructured sets for per-node data, and an exception for any other binding. extractSlice
 * likewise pairs each extractor with the matching kind of cell filter.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CellDetail;

public class MxCylinderSliceExtractorManager extends MxExtractorManager {
	private MoMeshVizDataMapping.MeshType meshType;
	/**
	 * Hides the superclass field of the same name; the constructor copies it upward so inherited
	 * code sees the same instance.
	 */
	private MiCylinderSliceExtractUnstructured unstructuredExtractor;
	

	public MiCylinderSliceExtractUnstructured getUnstructuredExtractor() {
		return unstructuredExtractor;
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		if (unstructuredExtractor != null) {
			// Unstructured meshes set the callback here; IJK meshes leave it to the superclass.
			unstructuredExtractor.setExtractorCallback(callback);
		} else
			super.setExtractorCallback(callback);
	}

	public MeXScalardSetI getScalarSetElement(SoState state, int propertyIndex) throws Exception {
		if (unstructuredExtractor != null) {
			// Source data comes from the state element only; a missing set falls through to the
			// final return null.
			MiScalardSetI srcScalars = MoScalarSetElementI.get(state, propertyIndex);
			if (srcScalars != null) 
				return unstructuredExtractor.extractScalarSet(srcScalars);
		} else if (ijkExtractor != null) {
			// Vertex hexahedron meshes use IJK-indexed data whatever the binding.
			if ( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
				MiScalardSetIjk srcScalars = MoScalarSetElementIjk.get(state, propertyIndex);
				if (srcScalars != null)
					return ((MiCylinderSliceExtractIjk)ijkExtractor).extractScalarSet(srcScalars);
			} else {
				// For the hexahedron IJK kind, the binding selects both the data set type and the
				// extractor interface to cast to; a binding other than PER_CELL or PER_NODE raises
				// a checked Exception.
				MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
				if (binding == MoDataBinding.DataBinding.PER_CELL) {
					MiScalardSetIjk srcScalars = MoScalarSetElementIjk.get(state, propertyIndex);
					if (srcScalars != null) return ((MiCylinderSliceExtractIjk)ijkExtractor).extractScalarSet(srcScalars);
				} else if (binding == MoDataBinding.DataBinding.PER_NODE) {
					// Per-node data on this mesh is read as an unstructured-indexed set and
					// handled through the hexahedron extractor interface.
					MiScalardSetI srcScalars = MoScalarSetElementI.get(state, propertyIndex);
					if (srcScalars != null)
						return ((MiCylinderSliceExtractHexahedronIjk)ijkExtractor).extractScalarSet(srcScalars);
				} else 
					throw new Exception( MoMeshRepresentationDetail.formatMessage("")); //$NON-NLS-1$
			}
		}
		return null;
	}

	public MeXScalardSetI getScalarSet(SoState state, SoNode node, int propertyIndex, CellDetail cellDetail) throws Exception {
		if (unstructuredExtractor != null) {
			// Same dispatch as getScalarSetElement, except that each set is resolved from the node
			// and cell detail as well as the state.
			MiScalardSetI srcScalars = MoMeshRepresentation.resolveScalarSet(state, node, propertyIndex, cellDetail);
			if (srcScalars != null) 
				return unstructuredExtractor.extractScalarSet(srcScalars);
		} else if (ijkExtractor != null) {
			if ( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
				MiScalardSetIjk srcScalars = MoMeshRepresentation.resolveScalarSetIjk(state, node, propertyIndex, cellDetail);
				if (srcScalars != null)
					return ((MiCylinderSliceExtractIjk)ijkExtractor).extractScalarSet(srcScalars);
			} else {
				MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
				if (binding == MoDataBinding.DataBinding.PER_CELL) {
					MiScalardSetIjk srcScalars = MoMeshRepresentation.resolveScalarSetIjk(state, node, propertyIndex, cellDetail);
					if (srcScalars != null) return ((MiCylinderSliceExtractIjk)ijkExtractor).extractScalarSet(srcScalars);
				} else if (binding == MoDataBinding.DataBinding.PER_NODE) {
					MiScalardSetI srcScalars = MoMeshRepresentation.resolveScalarSet(state, node, propertyIndex, cellDetail);
					if (srcScalars != null)
						return ((MiCylinderSliceExtractHexahedronIjk)ijkExtractor).extractScalarSet(srcScalars);
				} else 
					throw new Exception( MoMeshRepresentationDetail.formatMessage("")); //$NON-NLS-1$
			}
		}
		return null;
	}

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> 
	extractSlice(SoState state, SbVec3d position, double radius, SbVec3d direction) {
		if (unstructuredExtractor != null) {
			// The filter kind follows the extractor: an index-based filter for unstructured meshes
			// and an IJK filter for both IJK kinds.
			MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);
			return unstructuredExtractor.extractSlice(position, radius, direction, filter);
		} else if (ijkExtractor != null) {
			MiCellFilterIjk filter = MxAttributesManager.getCellFilterIjk(state);
			return ((MiCylinderSliceExtractIjk)ijkExtractor).extractSlice(position, radius, direction, filter);
		}
		return null;
	}

	/**
	 * The constructor assigns ijkExtractor only for the two IJK kinds; when it is unset, this
	 * returns null.
	 */
	public MiCylinderSliceExtractIjk getIjkExtractor() {
		return (MiCylinderSliceExtractIjk)ijkExtractor;
	}
	
	public MxCylinderSliceExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType)
			throws UnsupportedOperationException {
		super();
		this.meshType = meshType;
		// Exactly one extractor is created; any MeshType other than the three listed throws
		// UnsupportedOperationException before the superclass field is assigned.
		switch (meshType) {
		case VOLUME_MESH_UNSTRUCTURED:
			unstructuredExtractor = MiCylinderSliceExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured)mesh);
			break;
		case VOLUME_MESH_HEXAHEDRON_IJK:
			ijkExtractor = MiCylinderSliceExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk)mesh);
			break;
		case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
			ijkExtractor = MiCylinderSliceExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk)mesh);
			break;
		default:
			throw new UnsupportedOperationException();
		}
		// super is required because the local field hides the inherited one; for IJK meshes this
		// stores null.
		super.unstructuredExtractor = unstructuredExtractor;
	}

	public MeXVec3dSetI getVec3Set(SoState state, int propertyIndex) throws Exception {
		if (unstructuredExtractor != null) {
			MiVec3dSetI srcPositions = MoVec3SetElementI.get(state, propertyIndex);
			if (srcPositions != null) 
				return unstructuredExtractor.extractVec3Set(srcPositions);
		} else if (ijkExtractor != null) {
			// Positions follow the same split as scalars: IJK sets for vertex hexahedron meshes
			// and a binding-based choice for hexahedron meshes.
			if ( meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK ) {
				MiVec3dSetIjk srcPositions = MoVec3SetElementIjk.get(state, propertyIndex);
				if (srcPositions != null) 
					return ((MiCylinderSliceExtractIjk)ijkExtractor).extractVec3Set(srcPositions);
			} else {
				MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
				if (binding == MoDataBinding.DataBinding.PER_CELL) {
					MiVec3dSetIjk srcPositions = MoVec3SetElementIjk.get(state, propertyIndex);
					if (srcPositions != null) 
						return ((MiCylinderSliceExtractIjk)ijkExtractor).extractVec3Set(srcPositions);
				} else if (binding == MoDataBinding.DataBinding.PER_NODE) {
					MiVec3dSetI srcPositions = MoVec3SetElementI.get(state, propertyIndex);
					if (srcPositions != null) 
						return ((MiCylinderSliceExtractHexahedronIjk)ijkExtractor).extractVec3Set(srcPositions);
				} else 
					throw new Exception( MoMeshRepresentationDetail.formatMessage("")); //$NON-NLS-1$
			}
		}
		return null;
	}

	/**
	 * Like getIjkExtractor, this only casts the shared ijkExtractor field and returns null when
	 * that field is unset.
	 */
	public MiCylinderSliceExtractHexahedronIjk getHexahedronIjkExtractor() {
		return (MiCylinderSliceExtractHexahedronIjk)ijkExtractor;
	}
}
