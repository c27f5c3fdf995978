/*
 * Wraps a slab extractor for one of two IJK hexahedral volume mesh kinds and feeds it data taken
 * from the scene traversal state. The constructor picks the extractor from the mesh type and
 * stores it both in its own field and in the inherited ijkExtractor; each later method tests that
 * field and the stored mesh type to choose which interface to cast to. Scalar and vector sets are
 * resolved from the state, always as IJK-indexed sets for the vertex mesh, and by the state's data
 * binding for the plain hexahedron mesh. The resolved sets are then handed to the extractor next
 * to the slab it builds. Cell filters are read from the state through MxAttributesManager.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractIjk;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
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
import unnamed.SurfaceMeshAccess;
import unnamed.SurfaceMeshAccessIjk;

public class MxSlabExtractorManager extends MxExtractorManager {

  /**
   * Fixed by the constructor; it decides which extractor interface each method casts to and
   * whether the data binding in the state is consulted at all.
   */
  private MoMeshVizDataMapping.MeshType meshType;

  /**
   * Set once in the constructor from a factory; every method returns null instead of working when
   * it is null.
   */
  private MiExtractorIjk extractor;



  /**
   * Returns the extractor typed for the vertex hexahedron mesh, or null for the other mesh type,
   * so callers can test the result rather than risk a failing cast.
   */
  public MiSlabExtractIjk getSlabExtractorIjk() {
    if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
      return (MiSlabExtractIjk) extractor;
    }
    return null;
  }

  /**
   * Any mesh type other than the two IJK hexahedron kinds throws UnsupportedOperationException.
   * The mesh is cast without a check, so a mesh not implementing the interface for its stated type
   * throws ClassCastException here.
   */
  public MxSlabExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
    this.meshType = meshType;
    switch (meshType) {
      case VOLUME_MESH_HEXAHEDRON_IJK:
        // The chained assignment keeps the inherited ijkExtractor and this class's field pointing
        // at the same extractor.
        ijkExtractor = this.extractor = MiSlabExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
        break;

      case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
        ijkExtractor = this.extractor = MiSlabExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
        break;

      default:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Only resolves the raw set from the state without extracting it; the result is meant for
   * getScalarSet. Returns null when there is no extractor.
   */
  public MiDataSet getDataSet(SoState state, SoNode node, int scalarSetId, CellDetail cellDetail) throws Exception {
    MiDataSet dataSet = null;
    if (extractor != null) {
      // get the scalar
      if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
        // for this mesh we need a scalar set with the proper dimension
        dataSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, cellDetail);
      } else {
        // For the plain hexahedron mesh the binding chooses an IJK-indexed set for per-cell data
        // or a linear set for per-node data; any other binding throws.
        MoDataBinding.DataBinding binding = MoDataBindingElement.getDataBinding(state);
        if (binding == MoDataBinding.DataBinding.PER_CELL) {
          dataSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, cellDetail);
        }
        else if (binding == MoDataBinding.DataBinding.PER_NODE) {
          dataSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, cellDetail);
        } else
          throw new Exception(MoMeshRepresentationDetail.unmaskString(""));
      }
    }
    return dataSet;
  }

  /**
   * Chooses the extraction call by the runtime type of the set rather than by the data binding, so
   * it works on any set from getDataSet; a null input or a set of neither type gives null.
   */
  public MeXScalardSetI getScalarSet(MiDataSet dataSet) throws Exception {
    if (dataSet == null)
      return null;
    if (extractor != null) {
      // get the scalar
      if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
        // for this mesh we need a scalar set with the proper dimension
        return ((MiSlabExtractIjk) extractor).extractScalarSet((MiScalardSetIjk) dataSet);
      } else {
        // The IJK test comes first, so a set implementing both interfaces is treated as
        // IJK-indexed.
        if (dataSet instanceof MiScalardSetIjk) {
          return ((MiSlabExtractIjk) extractor).extractScalarSet((MiScalardSetIjk) dataSet);
        }
        else if (dataSet instanceof MiScalardSetI) {
          return ((MiSlabExtractHexahedronIjk) extractor).extractScalarSet((MiScalardSetI) dataSet);
        }
      }
    }
    return null;
  }

  /**
   * Fetches the surface mesh through whichever access interface the extractor implements; if it
   * implements neither, the second cast throws ClassCastException.
   */
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
  getSurfaceMesh() {
    if (extractor != null) {
      if (extractor instanceof SurfaceMeshAccessIjk) {
        return ((SurfaceMeshAccessIjk) extractor).getSurfaceMesh();
      }
      return ((SurfaceMeshAccess) extractor).getSurfaceMesh();
    }
    return null;
  }


  /**
   * Does the work of getDataSet and getScalarSet in one call, but a set that resolves to null
   * returns null before reaching the extractor.
   */
  public MeXScalardSetI getScalarSetFromState(SoState state, SoNode node, int scalarSetId, CellDetail cellDetail) throws Exception {
    if (extractor != null) {
      if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
        // for this mesh we need a scalar set with the proper dimension
        MiScalardSetIjk scalarSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, cellDetail);
        if (scalarSet != null)
          return ((MiSlabExtractIjk) extractor).extractScalarSet(scalarSet);
      } else {
        // Same binding rule as getDataSet: per-cell gives an IJK set, per-node a linear set,
        // anything else throws.
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
          MiScalardSetIjk scalarSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, cellDetail);
          if (scalarSet != null)
            return ((MiSlabExtractIjk) extractor).extractScalarSet(scalarSet);
        }
        else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
          MiScalardSetI scalarSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, cellDetail);
          if (scalarSet != null)
            return ((MiSlabExtractHexahedronIjk) extractor).extractScalarSet(scalarSet);
        } else
          throw new Exception(MoMeshRepresentationDetail.unmaskString(""));
      }
    }
    return null;
  }

    /**
     * Vector sets follow the same choice as scalar sets, but are read straight from the vector-set
     * elements in the state by id instead of through the representation lookup with node and cell
     * detail.
     */
    public MeXVec3dSetI getVec3dSet(SoState state, int vectorSetId) throws Exception {
        if (extractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                // for this mesh we need a vec3 set with the proper dimension
                MiVec3dSetIjk vecSet = MoVec3SetElementIjk.get(state, vectorSetId);
                if (vecSet != null)
                  return ((MiSlabExtractIjk) extractor).extractVec3Set(vecSet);
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vecSet = MoVec3SetElementIjk.get(state, vectorSetId);
                    if (vecSet != null)
                      return ((MiSlabExtractIjk) extractor).extractVec3Set(vecSet);
                }
                else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiVec3dSetI dataSet = MoVec3SetElementI.get(state, vectorSetId);
                    if (dataSet != null)
                      return ((MiSlabExtractHexahedronIjk) extractor).extractVec3Set(dataSet);
                } else
                    throw new Exception(MoMeshRepresentationDetail.unmaskString(""));
            }
        }
        return null;
    }

  /**
   * The state's IJK cell filter is returned only when an extractor exists.
   */
  public MiCellFilter getCellFilter(SoState state) throws Exception {
    MiCellFilter cellFilter = null;
    if (extractor != null) {
      cellFilter = MxAttributesManager.getCellFilterIjk(state);
    }
    return cellFilter;
  }

  /**
   * Builds the slab at the given index with the given thickness along the given dimension. The
   * filter is cast to an IJK filter without a check, and the extractor is always cast to the
   * vertex-mesh slab interface.
   */
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
  extractSlab(int index, int thickness, Dimension dimension, MiCellFilter cellFilter) throws Exception {
    MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> surfaceMesh = null;
    if (extractor != null) {
      surfaceMesh =
          ((MiSlabExtractIjk) extractor).extractSlab(index, thickness, dimension, (MiCellFilterIjk) cellFilter);
    }
    return surfaceMesh;
  }

  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
  extractSlabFromState(int index, int thickness, Dimension dimension, SoState state)
      throws Exception {
    MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> surfaceMesh = null;
    if (extractor != null) {
      // Takes the filter from the state rather than from the caller, so filtering follows what the
      // scene graph has set.
      MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
      surfaceMesh = extractSlab(index, thickness, dimension, cellFilter);
    }
    return surfaceMesh;
  }





  /**
   * Counterpart of getSlabExtractorIjk: the extractor typed for the plain hexahedron mesh, or null
   * for the vertex mesh.
   */
  public MiSlabExtractHexahedronIjk getSlabExtractorHexahedronIjk() {
    if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK) {
      return (MiSlabExtractHexahedronIjk) extractor;
    }
    return null;
  }

}
