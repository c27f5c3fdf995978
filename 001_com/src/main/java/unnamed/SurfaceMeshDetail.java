/*
 * Wraps an extracted unstructured surface mesh and its scalar set as a surface mesh detail. The
 * same mesh is stored in both the mesh and extractedMesh fields.
 */
package unnamed;

import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class SurfaceMeshDetail extends MoSurfaceMeshDetail {
    public SurfaceMeshDetail(MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> mesh, MeXScalardSetI scalarSet) {
        this.mesh = mesh;
        this.scalarSet = scalarSet;
        this.extractedMesh = mesh;
    }
}
