/*
 * Wraps a sphere slice extractor for an unstructured volume mesh or one of two IJK hexahedral
 * meshes and feeds it data from the scene traversal state. The constructor fills exactly one of
 * two fields, the unstructured extractor or the IJK extractor, and copies both into the inherited
 * fields. Each dispatching method tests the unstructured field first, then the IJK one. For IJK
 * meshes the vertex mesh always uses IJK-indexed sets, while the plain hexahedron mesh picks
 * per-cell IJK or per-node linear sets from the data binding in the state. Slices are cut by a
 * center and radius, with the cell filter drawn from the state.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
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
import unnamed.ElementEnabler;

public class MxSphereSliceExtractorManager extends MxExtractorManager {


  /**
   * Fixed at construction; among IJK meshes it decides whether the data binding is consulted.
   */
  private MoMeshVizDataMapping.MeshType meshType;
  /**
   * Non-null only for the unstructured mesh type; when set it takes priority in every dispatching
   * method.
   */
  private MiSphereSliceExtractUnstructured unstructuredExtractor;
  /**
   * Non-null only for the two IJK types; holds either the hexahedron or the vertex-hexahedron
   * extractor.
   */
  private MiExtractorIjk extractor;

  /**
   * The unstructured extractor gets the callback directly; in every other case the superclass
   * handles it.
   */
  @Override
  public void setExtractorCallback(MiExtractorCallback extractorCallback) {
    if (unstructuredExtractor != null)
      unstructuredExtractor.setExtractorCallback(extractorCallback);
    else
      super.setExtractorCallback(extractorCallback);
  }

  public MiSphereSliceExtractUnstructured getUnstructuredExtractor() {
    return unstructuredExtractor;
  }

  /**
   * Other mesh types throw UnsupportedOperationException; the mesh is cast without a check to the
   * interface for its stated type.
   */
  public MxSphereSliceExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
    this.meshType = meshType;
    switch (meshType) {
      case VOLUME_MESH_UNSTRUCTURED:
        this.unstructuredExtractor = MiSphereSliceExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured) mesh);
        break;


      case VOLUME_MESH_HEXAHEDRON_IJK:
        this.extractor = MiSphereSliceExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
        break;

      case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
        this.extractor = MiSphereSliceExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
        break;

      default:
        throw new UnsupportedOperationException();
    }
    // Copied after the switch so the inherited fields hold whichever extractor was built and null
    // for the other.
    super.unstructuredExtractor = unstructuredExtractor;
    ijkExtractor = extractor;
  }

  /**
   * Unlike the slab manager, no mesh-type check is made here; for the unstructured mesh the field
   * is null and null is returned.
   */
  public MiSphereSliceExtractHexahedronIjk getHexahedronExtractor() {
    return (MiSphereSliceExtractHexahedronIjk) extractor;
  }

  public MiSphereSliceExtractIjk getIjkExtractor() {
    return (MiSphereSliceExtractIjk) extractor;
  }

  /**
   * Returns null when there is no extractor or the state holds no vector set at the index.
   */
  public MeXVec3dSetI getVec3dSet(SoState state, int index) throws Exception {
    if (unstructuredExtractor != null) {
      MiVec3dSetI vecSet = MoVec3SetElementI.get(state, index);
      if (vecSet != null)
        return unstructuredExtractor.extractVec3Set(vecSet);
    } else if (extractor != null) {
      if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
        // for this mesh we need a vec3 set with the proper dimension
        MiVec3dSetIjk vecSet = MoVec3SetElementIjk.get(state, index);
        if (vecSet != null)
          return ((MiSphereSliceExtractIjk) extractor).extractVec3Set(vecSet);
      } else {
        // The binding decides between IJK per-cell sets and linear per-node sets; any other
        // binding throws.
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
          MiVec3dSetIjk vecSet = MoVec3SetElementIjk.get(state, index);
          if (vecSet != null)
            return ((MiSphereSliceExtractIjk) extractor).extractVec3Set(vecSet);
        }
        else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
          MiVec3dSetI dataSet = MoVec3SetElementI.get(state, index);
          if (dataSet != null)
            return ((MiSphereSliceExtractHexahedronIjk) extractor).extractVec3Set(dataSet);
        } else
          throw new Exception(MoMeshRepresentationDetail.unmaskString(""));
      }
    }
    return null;
  }

  /**
   * The unstructured path uses the linear cell filter and the IJK path the IJK filter, both read
   * from the state; both IJK mesh kinds go through the vertex-mesh interface cast. Returns null
   * when no extractor exists.
   */
  public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
  extractSlice(SoState state, SbVec3d center, double radius) {
    MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> surfaceMesh = null;

    if (unstructuredExtractor != null) {
      MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
      surfaceMesh = unstructuredExtractor.extractSlice(center, radius, cellFilter);
    }
    else if (extractor != null) {
      MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
      surfaceMesh = ((MiSphereSliceExtractIjk)extractor).extractSlice(center, radius, cellFilter);
    }
    return surfaceMesh;
  }

  /**
   * Resolves the set through the representation lookup with the node and cell detail, then maps it
   * onto the slice; a set that resolves to null gives null.
   */
  public MeXScalardSetI getScalarSet(SoState state, SoNode node, int scalarSetId, CellDetail cellDetail) throws Exception {
    if (unstructuredExtractor != null) {
      // get the scalar
      MiScalardSetI scalarSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, cellDetail);
      if (scalarSet != null)
        return unstructuredExtractor.extractScalarSet(scalarSet);
    } else if (extractor != null) {
      // get the scalar
      if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
        // for this mesh we need a scalar set with the proper dimension
        MiScalardSetIjk dataSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, cellDetail);
        if (dataSet != null)
          return ((MiSphereSliceExtractIjk) extractor).extractScalarSet(dataSet);
      } else {
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
          MiScalardSetIjk dataSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, cellDetail);
          if (dataSet != null)
            return ((MiSphereSliceExtractIjk) extractor).extractScalarSet(dataSet);
        }
        else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
          MiScalardSetI dataSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, cellDetail);
          if (dataSet != null)
            return ((MiSphereSliceExtractHexahedronIjk) extractor).extractScalarSet(dataSet);
        } else
          throw new Exception(MoMeshRepresentationDetail.unmaskString(""));
      }
    }
    return null;
  }

  /**
   * Same dispatch as getScalarSet, but reads the set straight from the scalar-set elements by
   * index, with no node or cell detail; an unsupported binding throws with a message from
   * ElementEnabler.
   */
  public MeXScalardSetI getScalarSetAt(SoState state, int index) throws Exception {
    if (unstructuredExtractor != null) {
      // get the scalar
      MiScalardSetI scalarSet = MoScalarSetElementI.get(state, index);
      if (scalarSet != null)
        return unstructuredExtractor.extractScalarSet(scalarSet);
    } else if (extractor != null) {
    // get the scalar
    if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
      // for this mesh we need a scalar set with the proper dimension
      MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, index);
      if (scalarSet != null)
        return ((MiSphereSliceExtractIjk) extractor).extractScalarSet(scalarSet);
    } else {
      MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
      if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
        MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, index);
        if (scalarSet != null)
          return ((MiSphereSliceExtractIjk) extractor).extractScalarSet(scalarSet);
        } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
          MiScalardSetI scalarSet = MoScalarSetElementI.get(state, index);
          if (scalarSet != null)
            return ((MiSphereSliceExtractHexahedronIjk) extractor).extractScalarSet(scalarSet);
        } else
          throw new Exception(ElementEnabler.unmaskString(""));
      }
    }
    return null;
  }



}
