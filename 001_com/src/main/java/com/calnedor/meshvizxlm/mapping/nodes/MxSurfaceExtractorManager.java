/*
 * Wraps one surface extractor, picked by mesh type at construction, and routes scalar-set and
 * surface extraction to it. The constructor stores the extractor both in an inherited base-class
 * field and in a typed field here. Each method tests the typed fields, unstructured first, and
 * returns null when neither is set. Cell filters come from the traversal state, and scalar sets
 * are resolved from the state, node and detail on each call.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CellDetail;
import unnamed.SurfaceExtractCurvilinear;
import unnamed.SurfaceExtractUnstructured;

public class MxSurfaceExtractorManager extends MxExtractorManager {

    private SurfaceExtractUnstructured unstructuredSurfaceExtractor; // the same extractor as unstructuredExtractor, for unstructured surfaces
    private SurfaceExtractCurvilinear curvilinearSurfaceExtractor;  // the same extractor as ijExtractor, for curvilinear surfaces

    /**
     * Casts the mesh to the type that the given type names, so a mesh of another class fails with
     * ClassCastException. Other types throw UnsupportedOperationException.
     */
    public MxSurfaceExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType type) throws UnsupportedOperationException {
        switch (type) {
            case SURFACE_MESH_UNSTRUCTURED: {
                unstructuredExtractor = this.unstructuredSurfaceExtractor = SurfaceExtractUnstructured.getNewInstance((MiSurfaceMeshUnstructured)mesh);
                break;
            }
            case SURFACE_MESH_CURVILINEAR: {
                ijExtractor = this.curvilinearSurfaceExtractor = SurfaceExtractCurvilinear.getNewInstance((MiSurfaceMeshCurvilinear)mesh);
                break;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * representationIndex is passed as the id for resolving the scalar set. When nothing resolves,
     * the method returns null without extracting.
     */
    public MeXScalardSetI getScalarSet(SoState state, SoNode node, int representationIndex, CellDetail detail) {
        if (this.unstructuredSurfaceExtractor != null) {
            MiScalardSetI scalardSetI = MoMeshRepresentation.resolveScalarSet(state, node, representationIndex, detail);
            if (scalardSetI != null) {
                return this.unstructuredSurfaceExtractor.extractScalarSet(scalardSetI);
            }
        } else if (this.curvilinearSurfaceExtractor != null) {
            MiScalardSetIj scalardSetIj = MoMeshRepresentation.resolveScalarSetIj(state, node, representationIndex, detail);
            if (scalardSetIj != null) {
                return this.curvilinearSurfaceExtractor.extractScalarSet(scalardSetIj);
            }
        }
        return null;
    }

    /**
     * Both branches return the same unstructured surface type, so a curvilinear surface also comes
     * back with explicit topology. The filter is read from the state on every call.
     */
    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh(SoState state) {
        if (this.unstructuredSurfaceExtractor != null) {
            MiCellFilterI filterI = MxAttributesManager.getCellFilterI(state);
            return this.unstructuredSurfaceExtractor.extractSurface(filterI);
        } else if (this.curvilinearSurfaceExtractor != null) {
            MiCellFilterIj filterIj = MxAttributesManager.getCellFilterIj(state);
            return this.curvilinearSurfaceExtractor.extractSurface(filterIj);
        } else {
            return null;
        }
    }
}
