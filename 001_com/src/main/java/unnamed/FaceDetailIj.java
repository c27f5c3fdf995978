package unnamed;

import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailIj;
import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

public class FaceDetailIj  extends MoFaceDetailIj {
    public FaceDetailIj(SoFaceDetail detail, CellDetail loaderDetail, ArrayList<Long> cellIndexes, MoSurfaceMeshDetail faces) {
        super(detail, loaderDetail, cellIndexes, faces);

        if (meshRepresentationDetail == null) {
            this.cellIndexI = faceIndex;
            // -1 marks J as unresolved so that the split below runs.
            this.cellIndexJ = -1;
        } else {
            MeXTopologyI topology = meshRepresentationDetail.getExtractedMesh().getTopology();
            this.cellIndexI = topology.getInputCellIdI(faceIndex);
            this.cellIndexJ = topology.getInputCellIdJ(faceIndex);
        }

        // Also taken when the topology returns -1 for J. The loader detail must return at least
        // two entries.
        if (cellIndexJ == -1) {
            long[] indices = loaderDetail.getCellIndices(cellIndexI, null);
            this.cellIndexI = indices[0];
            this.cellIndexJ = indices[1];
        }
    }
}
