/*
 * Sets the picked face's cell index after the base constructor runs. When the face comes from an
 * extracted mesh, the index is mapped back to the input mesh.
 */
package unnamed;

import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailI;
import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

public class FaceDetailI extends MoFaceDetailI {
    public FaceDetailI(SoFaceDetail detail, CellDetail loaderDetail, ArrayList<Long> cellIndexes, MoSurfaceMeshDetail faces) {
        super(detail, loaderDetail, cellIndexes, faces);

        // Without a representation detail, the face index is used directly as the cell index.
        if (meshRepresentationDetail == null)
            this.cellIndex = faceIndex;
        else {
            MeXTopologyI topology = meshRepresentationDetail.getExtractedMesh().getTopology();
            this.cellIndex = topology.getInputCellIdI(faceIndex);
        }
    }
}
