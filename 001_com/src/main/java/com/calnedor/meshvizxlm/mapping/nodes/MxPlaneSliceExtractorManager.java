/*
 * Wraps a plane-slice extractor chosen from the mesh type given to the constructor and sends
 * slice, scalar and vec3 extraction to it. The constructor creates one extractor, unstructured or
 * IJK, and copies it into the superclass fields so inherited code uses the same object. Each
 * extract method first checks which extractor is non-null. For IJK meshes it then picks the data
 * set kind from the mesh type and, for hexahedron IJK meshes, from the data binding read from the
 * traversal state. Methods return null when no extractor is set or the requested data set is
 * absent.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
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

public class MxPlaneSliceExtractorManager extends MxExtractorManager {
  /**
   * Kept after construction because both IJK mesh types store into the same extractor field, and
   * only this value tells them apart in the extract methods.
   */
  private MoMeshVizDataMapping.MeshType meshType;

  /**
   * Non-null only for VOLUME_MESH_UNSTRUCTURED; every extract method tests this field first, so
   * its presence selects the unstructured path.
   */
  private MiPlaneSliceExtractUnstructured unstructuredExtractor;

  /**
   * Shared by both IJK mesh types, so its concrete class depends on meshType and callers cast it
   * to the extractor interface each operation needs.
   */
  private MiExtractorIjk extractor;

  /**
   * Returns null for unstructured meshes, since the IJK field is then never set.
   */
  public MiPlaneSliceExtractHexahedronIjk getHexahedronExtractor() {
    return ((MiPlaneSliceExtractHexahedronIjk)this.extractor);
  }
  
  public MxPlaneSliceExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) 
      throws UnsupportedOperationException {

    this.meshType = meshType;

    // The mesh is cast to the volume type that matches meshType, so a mesh of another type fails
    // the cast; any other mesh type throws UnsupportedOperationException.
    switch (meshType) {
    case VOLUME_MESH_UNSTRUCTURED:
      this.unstructuredExtractor = MiPlaneSliceExtractUnstructured.getNewInstance(
          (MiVolumeMeshUnstructured)mesh);
      break;
    case VOLUME_MESH_HEXAHEDRON_IJK:
      this.extractor = MiPlaneSliceExtractHexahedronIjk.getNewInstance(
          (MiVolumeMeshHexahedronIjk)mesh);
      break;
    case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
      this.extractor = MiPlaneSliceExtractIjk.getNewInstance(
          (MiVolumeMeshVertexHexahedronIjk)mesh);
      break;
    default:
      throw new UnsupportedOperationException();
    }
    // Copies the chosen extractor into the superclass fields; one of the two is null, so the
    // superclass and this class see the same single extractor.
    super.unstructuredExtractor = unstructuredExtractor;
    ijkExtractor = extractor;
  }

  /**
   * Call extract...() for appropriate mesh type
   */

  public MeXScalardSetI extractScalarFromRepresentation(SoState state, SoNode currentRep, int whichScalar,
      CellDetail cellData) throws Exception {
    // Resolves the set from the representation node and cell data instead of a state element; the
    // unstructured path always takes an I-indexed set.
    if (this.unstructuredExtractor != null) {
      MiScalardSetI scalarSet = 
          MoMeshRepresentation.resolveScalarSet(state, currentRep, whichScalar, cellData);
      if (scalarSet != null) {
        return (this.unstructuredExtractor.extractScalarSet(scalarSet));
      }
    } else if (this.extractor != null) {
      // Vertex-hexahedron IJK meshes always take IJK-indexed sets, whatever the data binding.
      if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
        /* IJK general */
        MiScalardSetIjk scalarSet = 
            MoMeshRepresentation.resolveScalarSetIjk(state, currentRep, whichScalar, cellData);
        if (scalarSet != null) {
          return (((MiPlaneSliceExtractIjk)this.extractor).extractScalarSet(scalarSet));
        }
      } else {
        // For hexahedron IJK meshes the binding in the state decides: PER_CELL uses an IJK-indexed
        // set, PER_NODE uses an I-indexed set through the hexahedron extractor, and any other
        // binding throws.
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
    
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
          /* IJK cells */
          MiScalardSetIjk scalarSet = 
              MoMeshRepresentation.resolveScalarSetIjk(state, currentRep, whichScalar, cellData);
          if (scalarSet != null) {
            return (((MiPlaneSliceExtractIjk)this.extractor).extractScalarSet(scalarSet));
          }
        } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
          /* IJK vertices */
          MiScalardSetI scalarSet = 
              MoMeshRepresentation.resolveScalarSet(state, currentRep, whichScalar, cellData);
          if (scalarSet != null) {
            return (((MiPlaneSliceExtractHexahedronIjk)this.extractor).extractScalarSet(scalarSet));
          }
        } else {
          throw new Exception(MoMeshRepresentationDetail.unmaskString(""));
        }
      }
    }
    // Reached when the resolved set is null or when neither extractor exists.
    return(null);
  }

  public MeXSurfaceMeshUnstructured<MeXSurfaceCell,
  MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSurfaceSlice(
      SoState state, SbVec3d plane, double distance) {

    if (this.unstructuredExtractor != null) {
      MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
      return (this.unstructuredExtractor.extractSlice(plane, distance, cellFilter));
    } else if (this.extractor != null) {
      MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
      // Both IJK mesh types go through the MiPlaneSliceExtractIjk interface here, so unlike data
      // extraction no binding test is needed.
      return (((MiPlaneSliceExtractIjk)this.extractor).extractSlice(plane, distance, cellFilter));
    }

    return (null);
  }

  @Override
  public void setExtractorCallback(MiExtractorCallback callback) {
    
    // The unstructured extractor receives the callback directly; otherwise the superclass handles
    // it through the IJK extractor copied in the constructor.
    if (this.unstructuredExtractor != null) {
      this.unstructuredExtractor.setExtractorCallback(callback);
    } else {
      super.setExtractorCallback(callback);
    }
  }

  public MiPlaneSliceExtractUnstructured getUnstructuredExtractor() {
    return (this.unstructuredExtractor);
  }

  /**
   * Return extracted vec3 set from the IJK or unstructured slice extractor
   *
   * @throws Exception if the data binding is neither per cell nor per node
   */

  public MeXVec3dSetI extractVec3FromElement(SoState state, int whichIndex) throws Exception {

    // Same dispatch as extractScalarFromRepresentation, but the set is read from the vec3 state
    // element at whichIndex; a missing element gives null.
    if (this.unstructuredExtractor != null) {      
      MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, whichIndex);      
      if (vec3Set != null) {
        return (this.unstructuredExtractor.extractVec3Set(vec3Set));
      }
    } else if (this.extractor != null) {

      if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
        /* IJK general */
        MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, whichIndex);
        if (vec3Set != null) {
          return (((MiPlaneSliceExtractIjk)this.extractor).extractVec3Set(vec3Set));
        }
      } else {
      
        // Only hexahedron IJK meshes reach this point, and their vec3 data may be bound per cell
        // or per node.
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
      
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
          /* IJK cells */
          MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, whichIndex);
          if (vec3Set != null) {
            return (((MiPlaneSliceExtractIjk)this.extractor).extractVec3Set(vec3Set));
          }
        } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
          /* IJK vertices */
          MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, whichIndex);
          if (vec3Set != null) {
            return (((MiPlaneSliceExtractHexahedronIjk)this.extractor).extractVec3Set(vec3Set));
          }
        } else {
          // Thrown before any extraction, so an unexpected binding never produces a partial
          // result.
          throw new Exception(MoMeshRepresentationDetail.unmaskString(""));
        }
      }
    }

    return (null);
  }

  /**
   * Return extracted scalar set from the IJK or unstructured slice extractor
   *
   * @throws Exception if the data binding is neither per cell nor per node
   */

  public MeXScalardSetI extractScalarFromElement(SoState state, int whichIndex) 
      throws Exception {

    // Scalar counterpart of extractVec3FromElement; the set comes from the scalar state element at
    // whichIndex.
    if (this.unstructuredExtractor != null) {
      MiScalardSetI scalarSet = MoScalarSetElementI.get(state, whichIndex);
      if (scalarSet != null) {
        return (this.unstructuredExtractor.extractScalarSet(scalarSet));
      }
    } else if (this.extractor != null) {

      if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
        /* IJK general */
        MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, whichIndex);
        if (scalarSet != null) {
          return (((MiPlaneSliceExtractIjk)this.extractor).extractScalarSet(scalarSet));
        }
      } else {
      
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
      
        // PER_CELL means one value per IJK cell, so the IJK-indexed element and the IJK extractor
        // interface are used.
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
          /* IJK cells */
          MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, whichIndex);
          if (scalarSet != null) {
            return (((MiPlaneSliceExtractIjk)this.extractor).extractScalarSet(scalarSet));
          }
        } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
          /* IJK vertices */
          MiScalardSetI scalarSet = MoScalarSetElementI.get(state, whichIndex);
          if (scalarSet != null) {
            return (((MiPlaneSliceExtractHexahedronIjk)this.extractor).extractScalarSet(scalarSet));
          }
        } else {
          // Same condition as the other binding errors, but the message is built through
          // ElementEnabler.
          throw new Exception(ElementEnabler.toMessage(""));
        }
      }
    }
    return(null);
  }

  public MeXLineMeshUnstructured<MeXLineCell,
  MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineSlice(
      SoState state, SbVec3d plane, double distance) {

    // Line slices are produced only for unstructured meshes; both IJK types fall through to null.
    if (this.unstructuredExtractor != null) {
      MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
      return (this.unstructuredExtractor.extractLineSlice(plane, distance, cellFilter));
    }
    return (null);
  }

  /**
   * Returns null for unstructured meshes, where the IJK field is never set.
   */
  public MiPlaneSliceExtractIjk getIjkExtractor() {
    return ((MiPlaneSliceExtractIjk)this.extractor);
  }
}
