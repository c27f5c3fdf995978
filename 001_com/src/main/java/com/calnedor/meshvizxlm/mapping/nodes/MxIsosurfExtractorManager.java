/*
 * Builds and holds the isosurface extractor that fits a volume mesh, then serves extraction
 * requests for the data sets found in the Inventor traversal state. The constructor picks the
 * extractor from the mesh type: `unstructuredExtractor` for unstructured meshes, and `extractor`
 * for the two hexahedron IJK types. Each extraction method tests `unstructuredExtractor` first. On
 * the IJK path it chooses how to look up the data set: vertex-hexahedron meshes always use
 * IJK-indexed sets. Hexahedron meshes read the data binding from the state, using IJK-indexed sets
 * for per-cell data and linearly indexed sets for per-node data.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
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
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CellDetail;
import unnamed.ElementEnabler;

public class MxIsosurfExtractorManager extends MxExtractorManager {

	/**
	 * Fixed in the constructor; on the IJK path it decides whether the data binding in the state
	 * is read at all.
	 */
	private MoMeshVizDataMapping.MeshType meshType;

	/**
	 * Non-null only when the mesh type is VOLUME_MESH_UNSTRUCTURED, and every method tests it
	 * before `extractor`.
	 */
	private MiIsosurfExtractUnstructured unstructuredExtractor;

	/**
	 * Holds the IJK or hexahedron IJK extractor chosen by the constructor and is null for
	 * unstructured meshes; the casts in the methods below rely on that pairing.
	 */
	private MiExtractorIjk extractor;
	
	/**
	 * Looks up the vec3 set by id in the state and extracts it onto the last extracted mesh,
	 * returning null when no set with that id is found.
	 */
	public MeXVec3dSetI getVec3Set(SoState state, int vec3SetId) throws Exception {
		if (unstructuredExtractor != null) {
			MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetId);
			if (vec3Set != null)
				return unstructuredExtractor.extractVec3Set(vec3Set);
		} else {
			if (extractor != null) {
				// Vertex-hexahedron meshes ignore the data binding and always use the IJK-indexed
				// set.
				if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
					MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetId);
					if (vec3Set != null)
						return ((MiIsosurfExtractIjk)extractor).extractVec3Set(vec3Set);
				} else {
					// For a hexahedron IJK mesh, PER_CELL data is looked up as an IJK-indexed set
					// and PER_NODE data as a linearly indexed node set; any other binding throws.
					MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
					if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
						MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetId);
						if (vec3Set != null)
							return ((MiIsosurfExtractIjk)extractor).extractVec3Set(vec3Set);
					} else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
						MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetId);
						if (vec3Set != null)
							return ((MiIsosurfExtractHexahedronIjk)extractor).extractVec3Set(vec3Set);
					} else {
						throw new Exception(MoMeshVizDataMapping.A(""));
					}
				}
			}
		}
		// Reached when the id has no set in the state, or when neither extractor exists.
		return null;
	}

	/**
	 * Extracts the isosurface at `isoValue` from the scalar set with the given id, restricted by
	 * the cell filter held in the state. Unlike the getter methods, a missing scalar set throws
	 * instead of returning null.
	 */
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
        	extractIsosurface(double isoValue, SoState state, int scalarSetId) throws Exception {
		if (unstructuredExtractor != null) {
			MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetId);
			if (scalarSet == null)
				throw new Exception(ElementEnabler.decode(""));
			// The unstructured path uses the linear-index cell filter, while every IJK branch
			// below uses the IJK cell filter, even for per-node data.
			MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
			return unstructuredExtractor.extractIsovalue(isoValue, scalarSet, cellFilter);
		} else {
			if (extractor != null) {
				if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {				
					MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetId);
					if (scalarSet == null)
						throw new Exception(MoMeshVizDataMapping.A(""));
					MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
					return ((MiIsosurfExtractIjk)extractor).extractIsovalue(isoValue, scalarSet, cellFilter);
				} else {
					MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
					if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
						MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetId);
						if (scalarSet == null)
							throw new Exception(ElementEnabler.decode(""));
						MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
						return ((MiIsosurfExtractIjk)extractor).extractIsovalue(isoValue, scalarSet, cellFilter);
					} else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
						MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetId);
						if (scalarSet == null)
							throw new Exception(MoMeshVizDataMapping.A(""));
						MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
						return ((MiIsosurfExtractHexahedronIjk)extractor).extractIsovalue(isoValue, scalarSet, cellFilter);
					} else {
						throw new Exception(ElementEnabler.decode(""));
					}
				}
			}
		}
		// Reached only when neither extractor field is set.
		return null;
	}
	
	/**
	 * Returns null for an unstructured mesh, because `extractor` is then null.
	 */
	public MiIsosurfExtractIjk getIjkExtractor() {
		return (MiIsosurfExtractIjk) extractor;
	}

	
	/**
	 * Isolines are produced only for unstructured meshes; on IJK meshes this returns null without
	 * reading the state.
	 */
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
        	extractIsoline(double isoValue, SoState state, int scalarSetId) throws Exception {
		if (unstructuredExtractor != null) {
			MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetId);
			if (scalarSet == null)
				throw new Exception(ElementEnabler.decode(""));
			MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
			return unstructuredExtractor.extractLineIsovalue(isoValue, scalarSet, cellFilter);
		} else {
			return null;
		}
	}

	/**
	 * `mesh` must implement the interface that matches `meshType`, or the cast throws
	 * ClassCastException; any other mesh type throws UnsupportedOperationException. After
	 * construction, exactly one of the two extractor fields is set.
	 */
	public MxIsosurfExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
		this.meshType = meshType;
		switch (meshType) {
		case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
			extractor = MiIsosurfExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
			break;
		case VOLUME_MESH_UNSTRUCTURED:
			unstructuredExtractor = MiIsosurfExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured) mesh);
			break;
		case VOLUME_MESH_HEXAHEDRON_IJK:
			extractor = MiIsosurfExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
			break;
		default:
			throw new UnsupportedOperationException();
		}
		// Publishes the chosen extractor to the base class. `super.` is needed because this
		// class's own `unstructuredExtractor` field hides the inherited one.
		super.unstructuredExtractor = unstructuredExtractor;
		ijkExtractor = extractor;
	}
	
	@Override
	public void setExtractorCallback(MiExtractorCallback extractorCallback) {
		// The unstructured extractor receives the callback directly; for IJK meshes the base-class
		// handling is used, which receives the IJK extractor through `ijkExtractor`.
		if (unstructuredExtractor != null) {
			unstructuredExtractor.setExtractorCallback(extractorCallback);
		} else {
			super.setExtractorCallback(extractorCallback);
		}
	}

	/**
	 * Uses the same dispatch as `getVec3Set` for scalar sets, returning null when the id is not
	 * found and throwing for an unsupported data binding.
	 */
	public MeXScalardSetI getScalarSet(SoState state, int scalarSetId) throws Exception {
		if (unstructuredExtractor != null) {
			MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetId);
			if (scalarSet != null)
				return unstructuredExtractor.extractScalarSet(scalarSet);
		} else {
			if (extractor != null) {
				if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
					MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetId);
					if (scalarSet != null)
						return ((MiIsosurfExtractIjk)extractor).extractScalarSet(scalarSet);
				} else {
					MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
					if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
						MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetId);
						if (scalarSet != null)
							return ((MiIsosurfExtractIjk)extractor).extractScalarSet(scalarSet);
					} else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
						MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetId);
						if (scalarSet != null)
							return ((MiIsosurfExtractHexahedronIjk)extractor).extractScalarSet(scalarSet);
					} else {
						throw new Exception(MoMeshVizDataMapping.A(""));
					}
				}
			}
		}
		return null;
	}

	public MiIsosurfExtractUnstructured getUnstructuredExtractor() {
		return unstructuredExtractor;
	}

	/**
	 * Returns null for an unstructured mesh.
	 */
	public MiIsosurfExtractHexahedronIjk getHexahedronExtractor() {
		return (MiIsosurfExtractHexahedronIjk) extractor;
	}

	/**
	 * Uses the same dispatch as `getScalarSet`, but resolves the set from the given node and cell
	 * detail through `MoMeshRepresentation` instead of a plain state lookup by id.
	 */
	public MeXScalardSetI getScalarSetFromNode(SoState state, SoNode node, int scalarSetId, CellDetail cellDetail) throws Exception {
		if (unstructuredExtractor != null) {
			MiScalardSetI scalarSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, cellDetail);
			if (scalarSet != null)
				return unstructuredExtractor.extractScalarSet(scalarSet);
		} else {
			if (extractor != null) {
				if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
					MiScalardSetIjk scalarSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, cellDetail);
					if (scalarSet != null)
						return ((MiIsosurfExtractIjk)extractor).extractScalarSet(scalarSet);
				} else {
					MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
					if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
						MiScalardSetIjk scalarSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, cellDetail);
						if (scalarSet != null)
							return ((MiIsosurfExtractIjk)extractor).extractScalarSet(scalarSet);
					} else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
						MiScalardSetI scalarSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, cellDetail);
						if (scalarSet != null)
							return ((MiIsosurfExtractHexahedronIjk)extractor).extractScalarSet(scalarSet);
					} else {
						throw new Exception(ElementEnabler.decode(""));
					}
				}
			}
		}
		return null;
	}
}
