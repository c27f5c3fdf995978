/*
 * Probes a volume mesh at a point and reports the containing cell and the values of the requested
 * scalar and vec3 sets through a callback. The constructor creates one probe for the mesh type and
 * also stores it in the inherited extractor field. updateProbe gathers data sets from the
 * traversal state by id and moves the probe to the new location, starting from its last cell. It
 * then fills two reused result buffers and calls the callback with the cell id: one index for
 * unstructured meshes, three for IJK meshes. The buffers are cleared at the start of every update.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

import java.util.ArrayList;

import unnamed.ScalarBuffer;
import unnamed.Vec3Buffer;

/**
 * When the point probe is moved, extract and return cell sets.
 *
 */

public class MxPointProbeManager extends MxExtractorManager {

  /**
   * Needed later because both IJK mesh types are held in ijkProbe, and only this value tells them
   * apart.
   */
  private MoMeshVizDataMapping.MeshType meshType; 
  /**
   * Allocated once and passed to the callback on every update, so their contents change on the
   * next call.
   */
  private ScalarBuffer scalarResults;
  private Vec3Buffer vec3Results;
  /**
   * Exactly one of the two probe fields is set by the constructor; updateProbe tests the
   * unstructured one first.
   */
  private MiPointProbeUnstructured unstructuredProbe;
  private MiPointProbeIjk ijkProbe;

  public MxPointProbeManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) 
      throws UnsupportedOperationException {
    
    this.meshType = meshType;

    /* Create the extractor for the given mesh */
    switch (meshType) {
    case VOLUME_MESH_UNSTRUCTURED:
      // The chained assignment stores the same probe in the inherited extractor field and in the
      // typed field used by updateProbe.
      this.unstructuredExtractor = this.unstructuredProbe = 
          MiPointProbeUnstructured.getNewInstance((MiVolumeMeshUnstructured)mesh);
      break;
    case VOLUME_MESH_HEXAHEDRON_IJK:
      // Stored in a MiPointProbeIjk field, so the hexahedron probe is used through the general IJK
      // interface and cast back only for I-indexed data.
      this.ijkExtractor = this.ijkProbe = MiPointProbeHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk)mesh);
      break;
    case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
      this.ijkExtractor = this.ijkProbe = MiPointProbeIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk)mesh);
      break;
    default:
      throw new UnsupportedOperationException();
    }

    this.scalarResults = new ScalarBuffer();
    this.vec3Results = new Vec3Buffer();
  }

  public void updateProbe(SoState state, SbVec3f location, int[] scalarIds, int[] vec3Ids,
      MoMeshPointProbe.MoProbeCallback callback) throws Exception {

    // Cleared first so that a failed move on the unstructured path reports empty buffers instead
    // of the previous results.
    this.scalarResults.clear();
    this.vec3Results.clear();

    if (this.unstructuredProbe != null) {

      /* Retrieve the current data sets from the state */

     ArrayList<MiScalardSetI> scalarSets = new ArrayList<MiScalardSetI>();

      // Ids whose set is missing are skipped here, so result i matches the i-th set found, not the
      // i-th id; ids {3, 7, 9} with 7 missing give two results, for 3 and 9.
      for (int i = 0; i < scalarIds.length; i++) {

        MiScalardSetI scalarSet = MxAttributesManager.getScalarSetI(state, scalarIds[i]);
        if (scalarSet != null) {
          scalarSets.add(scalarSet); 
        }
      }

      ArrayList<MiVec3dSetI> vec3Sets = new ArrayList<MiVec3dSetI>();

      for (int i = 0; i < vec3Ids.length; i++) {
        MiVec3dSetI vec3Set = MxAttributesManager.getVec3dSet(state, vec3Ids[i]);
        if (vec3Set != null) {
          vec3Sets.add(vec3Set); 
        }
      }

      MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);

      /* The probe may have been moved anywhere on the screen, so need to find the volume cell
       * that is under it and then get that cell's data */

      /* Set the new probe location, starting the search from the current cell id */

      float []locationf = location.getValue();
      // The float location is widened to double because the probe API takes double coordinates.
      double []locationd = { locationf[0], locationf[1], locationf[2] };

      // The search starts from the previous cell id. If the move fails, the buffers stay empty,
      // but the callback below still runs.
      if (this.unstructuredProbe.moveLocation(locationd, this.unstructuredProbe.getCellId(), cellFilter)) {
     
        /* Extract the data */

        int size = scalarSets.size();
        this.scalarResults.allocate(size);

        for (int i = 0; i < size; i++) {
          double value = this.unstructuredProbe.getValue(scalarSets.get(i));
          this.scalarResults.setValue(i, value);
        }

        size = vec3Sets.size();
        this.vec3Results.allocate(size);

        for (int i = 0; i < size; i++) {
          double []value = this.unstructuredProbe.getValue(vec3Sets.get(i));
          // Every vec3 value is read as exactly three components.
          this.vec3Results.setComponents(i, value[0], value[1], value[2]);
        }
      }

      /* Get the cell id value again for return to the app */

      callback.motionCallback(this.unstructuredProbe.getCellId(), this.scalarResults,
          this.vec3Results); 

    } else if (this.ijkProbe != null) {
      /* Retrieve the current data sets from the state */

     ArrayList<MiDataSet> scalarSets = new ArrayList<MiDataSet>();
     // Unlike the unstructured path, null sets are kept in the IJK path, so result slot i always
     // matches scalarIds[i] or vec3Ids[i].
     ArrayList<MiDataSet> vec3Sets = new ArrayList<MiDataSet>();

      if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK) {

        // Hexahedron IJK data may be bound per cell or per node, and the binding decides whether
        // IJK- or I-indexed sets are fetched.
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);

        if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {

          for (int i = 0; i < scalarIds.length; i++) {
            MiScalardSetIjk scalarSet = MxAttributesManager.getScalarSetIjk(state, scalarIds[i]);
            // Added even when null; a null set is reported later as positive infinity.
            scalarSets.add(scalarSet); 
          }
          for (int i = 0; i < vec3Ids.length; i++) {
            MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3Ids[i]);
            vec3Sets.add(vec3Set); 
          }
        } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {

          for (int i = 0; i < scalarIds.length; i++) {
            MiScalardSetI scalarSet = MxAttributesManager.getScalarSetI(state, scalarIds[i]);
            scalarSets.add(scalarSet); 
          }

          for (int i = 0; i < vec3Ids.length; i++) {
            MiVec3dSetI vec3Set = MxAttributesManager.getVec3dSet(state, vec3Ids[i]);
            vec3Sets.add(vec3Set); 
          }
        } else {
          // Thrown before the probe moves, so the callback is not called for an unexpected
          // binding.
          throw new Exception(MoMeshRepresentationDetail.unmaskString(""));
        }

      } else {

        /* Vertex hexahedron IJK mesh: IJK data sets */

        for (int i = 0; i < scalarIds.length; i++) {
          MiScalardSetIjk scalarSet = MxAttributesManager.getScalarSetIjk(state, scalarIds[i]);
          scalarSets.add(scalarSet); 
        }
        for (int i = 0; i < vec3Ids.length; i++) {
          MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3Ids[i]);
          vec3Sets.add(vec3Set); 
        }
      }

      MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);

      /* The probe may have been moved anywhere on the screen, so need to find the volume cell
       * that is under it and then get that cell's data */

      /* Set the new probe location, starting the search from the current cell id */

      float []locationf = location.getValue();
      double []locationd = { locationf[0], locationf[1], locationf[2]};

      MiPointProbeIjk probe = this.ijkProbe;

      // The previous i, j, k cell is used as the starting point of the search.
      int []cellId = probe.getCellId();

      if (probe.moveLocation(locationd, cellId[0], cellId[1], cellId[2], cellFilter)) {
     
        /* Extract the data */

        int size = scalarSets.size();
        this.scalarResults.allocate(size);

        for (int i = 0; i < size; i++) {
          MiDataSet scalarSet = scalarSets.get(i);
          // Positive infinity marks an id with no data set, while the slot is kept so that indices
          // still line up.
          if (scalarSet == null) {
            this.scalarResults.setValue(i, Double.POSITIVE_INFINITY);
          } else if (scalarSet instanceof MiScalardSetI) {
            double value = ((MiPointProbeHexahedronIjk)probe).getValue(
                (MiScalardSetI)scalarSets.get(i));
            this.scalarResults.setValue(i, value);
          } else {
            double value = probe.getValue((MiScalardSetIjk)scalarSets.get(i));
            this.scalarResults.setValue(i, value);
          }
        }

        size = vec3Sets.size();
        this.vec3Results.allocate(size);

        for (int i = 0; i < size; i++) {
          MiDataSet vec3Set = vec3Sets.get(i);
          // Vec3 counterpart of the missing-set marker: all three components are positive
          // infinity.
          if (vec3Set == null) {
            this.vec3Results.setComponents(i, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY,
                Double.POSITIVE_INFINITY);
          } else if (vec3Set instanceof MiVec3dSetI) {
            double []value = ((MiPointProbeHexahedronIjk)probe).getValue(
                (MiVec3dSetI)vec3Sets.get(i));
            this.vec3Results.setVector(i, value);
          } else {
            double []value = probe.getValue((MiVec3dSetIjk)vec3Sets.get(i));
            this.vec3Results.setVector(i, value);
          }
        }
      } else {
        // After a failed move the buffers are emptied, so the callback receives no values for the
        // new location.
        this.scalarResults.clear();
        this.vec3Results.clear();
      }

      /* Get the cell id value again for return to the app */

      cellId = probe.getCellId();

      // The cell id is read again after the move so that the callback reports the cell actually
      // found, or whatever the probe holds after a failed search.
      callback.motionCallback(cellId[0], cellId[1], cellId[2], this.scalarResults, this.vec3Results); 
    }
  }

  /**
   * Set for both IJK mesh types; returns null for unstructured meshes.
   */
  public MiPointProbeIjk getIjkProbe() {
    return this.ijkProbe;
  }

  /**
   * @return the hexahedron point probe
   */

  public MiPointProbeHexahedronIjk getHexahedronProbe() {
    // Casts the shared IJK probe; returns null for unstructured meshes.
    return ((MiPointProbeHexahedronIjk)this.ijkProbe);
  }

  public MiPointProbeUnstructured getUnstructuredProbe() {
    return (this.unstructuredProbe);
  }
}
