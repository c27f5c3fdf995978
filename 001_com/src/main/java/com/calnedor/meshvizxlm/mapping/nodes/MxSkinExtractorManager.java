package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractIjk;
import com.calnedor.meshvizxlm.extractors.skin.MiSkinExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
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
import unnamed.SkinExtractorHexahedronIjk;
import unnamed.SkinExtractorIjk;

public class MxSkinExtractorManager extends MxExtractorManager {

	// ***********************************
	//
	// Variables.
	//
	// ***********************************

	private MoMeshVizDataMapping.MeshType meshType;

	private MiExtractorIjk structuredExtractor;

	// ***********************************
	//
	// Constructors.
	//
	// ***********************************

	/** Default construction according to mesh type.
	 */

	public MxSkinExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
		this.meshType = meshType;

		//
		// Depending on mesh type, get corresponding factory method.
		//

		switch (meshType) {
		case VOLUME_MESH_UNSTRUCTURED:
			unstructuredExtractor = MiSkinExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured) mesh);
			break;
		case VOLUME_MESH_HEXAHEDRON_IJK:
			ijkExtractor = structuredExtractor = MiSkinExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
			break;
		case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
			ijkExtractor = structuredExtractor = MiSkinExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
			break;
		default:
			throw new UnsupportedOperationException();
		}
	}

	// ***********************************
	//
	// Range management.
	//
	// ***********************************

	/** Synchronize skin extraction ranges from the input field ranges.
	 * For skin there could only be one cell range.
	 */

	public void setCellRanges(SoMFInt64 multiBeginCellsField, SoMFInt64 multiEndCellsField) {
		long[] beginCells = multiBeginCellsField.getValues(0);
		long[] endCells = multiEndCellsField.getValues(0);

		if (unstructuredExtractor != null) {
			unstructuredExtractor.clearCellRanges();
			if (beginCells != null && endCells != null) {
				long beginCell = -1;
				long endCell = -1;
				if (beginCells.length == 1)
					beginCell = beginCells[0];
				if (endCells.length == 1)
					endCell = endCells[0] + 1;
				unstructuredExtractor.addCellRange(beginCell, endCell);
			}
		} else if (structuredExtractor != null) {
			structuredExtractor.clearCellRanges();
			if (beginCells != null && endCells != null) {
				int beginX = -1;
				int beginY = -1;
				int beginZ = -1;
				int endX = -1;
				int endY = -1;
				int endZ = -1;
				if (beginCells.length == 3) {
					beginX = (int) beginCells[0];
					beginY = (int) beginCells[1];
					beginZ = (int) beginCells[2];
				}
				if (endCells.length == 3) {
					endX = (int) endCells[0] + 1;
					endY = (int) endCells[1] + 1;
					endZ = (int) endCells[2] + 1;
				}
				structuredExtractor.addCellRange(beginX, beginY, beginZ, endX, endY, endZ);
			}
		}
	}
	
	/** Update ranges according to current mesh when no input range specified.
	 */

	public void updateSkinRange(MxAttributesManager.Mesh mesh, SoMFInt64 multiBeginCellsField,
			SoMFInt64 multiEndCellsField) {
		long[] beginCells = multiBeginCellsField.getValues(0);
		long[] endCells = multiEndCellsField.getValues(0);
		
		if (beginCells == null && endCells == null)
			super.updateCellRange(mesh);
	}

	/** Get begin cell indices: the mesh ones when no input range is specified,
	 * else the input ones, or -1 values if their count does not fit the mesh.
	 */

	public long[] getBeginCells(MxAttributesManager.Mesh mesh, SoMFInt64 multiBeginCellsField) {
		long[] beginCells = multiBeginCellsField.getValues(0);

		if (beginCells == null)
			return mesh.begin;

		if (unstructuredExtractor != null) {
			if (beginCells.length == 1)
				return beginCells;
			return new long[] { -1L };
		}
		if (structuredExtractor != null) {
			if (beginCells.length == 3)
				return beginCells;
			return new long[] { -1L, -1L, -1L };
		}

		return null;
	}

	/** Get end cell indices (exclusive): the mesh ones when no input range is
	 * specified, else the input ones incremented, or -1 values if their count
	 * does not fit the mesh.
	 */

	public long[] getEndCells(MxAttributesManager.Mesh mesh, SoMFInt64 multiEndCellsField) {
		long[] endCells = multiEndCellsField.getValues(0);

		if (endCells == null)
			return mesh.end;

		if (unstructuredExtractor != null) {
			if (endCells.length == 1) {
				endCells[0] += 1L;
				return endCells;
			}
			return new long[] { -1L };
		}
		if (structuredExtractor != null) {
			if (endCells.length == 3) {
				endCells[0] += 1L;
				endCells[1] += 1L;
				endCells[2] += 1L;
				return endCells;
			}
			return new long[] { -1L, -1L, -1L };
		}

		return null;
	}
	
	// ***********************************
	//
	// Getters.
	//
	// ***********************************

	/** Get concrete IJK skin extractor.
	 */

	public MiSkinExtractIjk getSkinExtractorIjk() {
		if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
			return (MiSkinExtractIjk) structuredExtractor;
		}

		return null;
	}

	/** Get concrete IJK skin extractor (old version).
	 */

	public MiSkinExtractHexahedronIjk getSkinExtractorHexahedronIjk() {
		if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK) {
			return (MiSkinExtractHexahedronIjk) structuredExtractor;
		}

		return null;
	}

	/** Get concrete unstructured skin extractor.
	 */

	public MiSkinExtractUnstructured getSkinExtractorUnstructured() {
		return (MiSkinExtractUnstructured) unstructuredExtractor;
	}
	
	/** Get extracted surface mesh.
	 */

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSkinSurfaceMesh() {

		if (structuredExtractor != null) {
			if (structuredExtractor instanceof SkinExtractorIjk) //MiSkinExtractIjk
				return ((SkinExtractorIjk) structuredExtractor).getExtractedSkin();
				else //MiSkinExtractHexahedronIjk
					return ((SkinExtractorHexahedronIjk) structuredExtractor).getExtractedSkin();
		}

		return null;
	}

	/** Get extracted line mesh.
	 */

	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getSkinLineMesh(SoState state) {

		if (unstructuredExtractor != null) {
			MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
			return ((MiSkinExtractUnstructured) unstructuredExtractor).extractLineSkin(cellFilter);
		}

		return null;
	}

	/** Get surface mesh resulting from skin extraction.
	 * Data mapping corresponds to attributes at the traversal state.
	 */

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSkinSurfaceFromState(SoState state) throws Exception {

		if (unstructuredExtractor != null) {
			MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
			return ((MiSkinExtractUnstructured) unstructuredExtractor).extractSkin(cellFilter);
		} else if (structuredExtractor != null) {
			MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
			return ((MiSkinExtractIjk) structuredExtractor).extractSkin(cellFilter);
		}

		return null;
	}

	/** Get surface mesh resulting from skin extraction with the given cell filter.
	 */

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSkinSurface(MiCellFilter filter) throws Exception {

		if (unstructuredExtractor != null) {
			return ((MiSkinExtractUnstructured) unstructuredExtractor).extractSkin((MiCellFilterI) filter);
		} else if (structuredExtractor != null) {
			return ((MiSkinExtractIjk) structuredExtractor).extractSkin((MiCellFilterIjk) filter);
		}

		return null;
	}

	// ***********************************
	//
	// Data set extraction.
	//
	// ***********************************

	/** Get extracted scalar set corresponding to extracted skin according to
	 * the data mapping state attributes.
	 * 
	 * If no array present in state, the first one of the representation is
	 * extracted. If it also fails, a message is printed and null is returned.
	 */

	public MeXScalardSetI getSkinScalarSet(SoState state, SoNode representation, int dataIndex, CellDetail defaultCell) throws Exception {

		//
		// First try with current traversal mesh.
		//

		if (unstructuredExtractor != null) {
			// Current traversal mesh is unstructured.
			MiScalardSetI mappedSet = null;
			if ((mappedSet = MoMeshRepresentation.resolveScalarSet(state, representation, dataIndex, defaultCell)) != null)
				return ((MiSkinExtractUnstructured) unstructuredExtractor).extractScalarSet(mappedSet);
		}
		if (structuredExtractor != null) {
			// Current traversal mesh is stored with IJK organization.
			if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				// Representation is an IJK mesh + coordinates.
				MiScalardSetIjk mappedSet = null;
				if ((mappedSet = MoMeshRepresentation.resolveScalarSetIjk(state, representation, dataIndex, defaultCell)) != null)
					return ((MiSkinExtractIjk) structuredExtractor).extractScalarSet(mappedSet);
			} else {
				// Per cell and per node bindings are supported.
				MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
				if (dataBinding == MoDataBinding.DataBinding.PER_CELL || dataBinding == MoDataBinding.DataBinding.AUTO) {
					MiScalardSetIjk mappedSet = null;
					if ((mappedSet = MoMeshRepresentation.resolveScalarSetIjk(state, representation, dataIndex, defaultCell)) != null) {
						if (dataBinding == MoDataBinding.DataBinding.AUTO)
							System.out.println("MeshViz XLM Warning: no data binding specified, \"" + mappedSet.getName() + "\" scalar data set is used to map colors on skin.");
						return ((MiSkinExtractIjk) structuredExtractor).extractScalarSet(mappedSet);
					}
				}
				if (dataBinding == MoDataBinding.DataBinding.PER_NODE || dataBinding == MoDataBinding.DataBinding.AUTO) {
					MiScalardSetI mappedSet = null;
					if ((mappedSet = MoMeshRepresentation.resolveScalarSet(state, representation, dataIndex, defaultCell)) != null) {
						if (dataBinding == MoDataBinding.DataBinding.AUTO)
							System.out.println("MeshViz XLM Warning: no data binding specified, \"" + mappedSet.getName() + "\" scalar data set is used to map colors on skin.");
						return ((MiSkinExtractHexahedronIjk) structuredExtractor).extractScalarSet(mappedSet);
					}
				}
			}
		}

		if (dataIndex > -1) {
			System.out.println(MoMeshRepresentationDetail.message(""));
		}

		//
		// Unable to get a data set, return null.
		//

		return null;
	}

	/** Get the source scalar set to map on the skin according to the data
	 * mapping state attributes, without extracting it.
	 */

	public MiDataSet getSkinDataSet(SoState state, SoNode representation, int dataIndex, CellDetail defaultCell) {

		if (unstructuredExtractor != null)
			return MoMeshRepresentation.resolveScalarSet(state, representation, dataIndex, defaultCell);

		if (structuredExtractor != null) {
			if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK)
				return MoMeshRepresentation.resolveScalarSetIjk(state, representation, dataIndex, defaultCell);

			MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
			if (dataBinding == MoDataBinding.DataBinding.PER_CELL || dataBinding == MoDataBinding.DataBinding.AUTO) {
				MiScalardSetIjk mappedSet = MoMeshRepresentation.resolveScalarSetIjk(state, representation, dataIndex, defaultCell);
				if (mappedSet != null) {
					if (dataBinding == MoDataBinding.DataBinding.AUTO)
						System.out.println("MeshViz XLM Warning: no data binding specified, \"" + mappedSet.getName() + "\" scalar data set is used to map colors on skin.");
					return mappedSet;
				}
			}
			if (dataBinding == MoDataBinding.DataBinding.PER_NODE || dataBinding == MoDataBinding.DataBinding.AUTO) {
				MiScalardSetI mappedSet = MoMeshRepresentation.resolveScalarSet(state, representation, dataIndex, defaultCell);
				if (mappedSet != null) {
					if (dataBinding == MoDataBinding.DataBinding.AUTO)
						System.out.println("MeshViz XLM Warning: no data binding specified, \"" + mappedSet.getName() + "\" scalar data set is used to map colors on skin.");
					return mappedSet;
				}
			}
		}

		if (dataIndex > -1) {
			System.out.println(MoMeshVizDataMapping.message(""));
		}

		return null;
	}

	/** Get extracted scalar set corresponding to extracted skin for the given
	 * data set.
	 * 
	 * This is a convenient/unprotected version.
	 */

	public MeXScalardSetI getSkinScalarSetFromData(MiDataSet dataSet) throws Exception {

		if (dataSet == null)
			return null;

		if (unstructuredExtractor != null) {
			return ((MiSkinExtractUnstructured) unstructuredExtractor).extractScalarSet((MiScalardSetI) dataSet);
		} else if (structuredExtractor != null) {
			if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK)
				return ((MiSkinExtractIjk) structuredExtractor).extractScalarSet((MiScalardSetIjk) dataSet);
			else
			{
				if (dataSet instanceof MiScalardSetIjk)
					return ((MiSkinExtractIjk) structuredExtractor).extractScalarSet((MiScalardSetIjk) dataSet);
				else if (dataSet instanceof MiScalardSetI)
					return ((MiSkinExtractHexahedronIjk) structuredExtractor).extractScalarSet((MiScalardSetI) dataSet);
			}
		}
		return null;
	}

	// ***********************************
	//
	// Vector set extraction.
	//
	// ***********************************

	/** Get/create vector set.
	 */

	public MeXVec3dSetI getSkinVec3Set(SoState state, int componentId) throws Exception {

		if (unstructuredExtractor != null) {
			// Current traversal mesh is unstructured.
			MiVec3dSetI sourceSet = MxAttributesManager.getVec3dSet(state, componentId);
			if (sourceSet != null) {
				return ((MiSkinExtractUnstructured) unstructuredExtractor).extractVec3Set(sourceSet);
			}
		} else if (structuredExtractor != null) {
			// Current traversal mesh is stored with IJK organization.
			if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiVec3dSetIjk sourceSet = MoVec3SetElementIjk.get(state, componentId);
				if (sourceSet != null) {
					return ((MiSkinExtractIjk) structuredExtractor).extractVec3Set(sourceSet);
				}
			} else {
				MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
				if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
					MiVec3dSetIjk sourceSet = MoVec3SetElementIjk.get(state, componentId);
					if (sourceSet != null) {
						return ((MiSkinExtractIjk) structuredExtractor).extractVec3Set(sourceSet);
					}
				} else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
					MiVec3dSetI sourceSet = MoVec3SetElementI.get(state, componentId);
					if (sourceSet != null) {
						return ((MiSkinExtractHexahedronIjk) structuredExtractor).extractVec3Set(sourceSet);
					}
				} else {
					throw new Exception(MoMeshVizDataMapping.message(""));
				}
			}
		}

		return null;
	}
	
	// ***********************************
	//
	// Cell filter stuff.
	//
	// ***********************************

	/** Get a cell filter of the same topological nature as the extracted surface
	 * according to current cell filter.
	 */

	public MiCellFilter getSkinCellFilter(SoState state) throws Exception {
		MiCellFilter cellFilter = null;

		if (unstructuredExtractor != null) {
			cellFilter = MxAttributesManager.getCellFilterI(state);
		} else if (structuredExtractor != null) {
			cellFilter = MxAttributesManager.getCellFilterIjk(state);
		}
		return cellFilter;
	}
	
	public boolean isUnstructured() {
		return (unstructuredExtractor != null);
	}


}
