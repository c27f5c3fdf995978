package unnamed;

import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.meshvizxlm.mapping.details.MoFaceDetailIjk;
import com.calnedor.meshvizxlm.mapping.details.MoSurfaceMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

public class FaceDetailIjk extends MoFaceDetailIjk {
    public FaceDetailIjk(SoFaceDetail detail, CellDetail loaderDetail, ArrayList<Long> inputNodeIds, MoSurfaceMeshDetail faces) {
        super(detail, loaderDetail, inputNodeIds, faces);

        if (c == null) {
            this.c_2 = g;
            this.f = -1;
            this.k = -1;
        } else {
            MeXTopologyI topology = (MeXTopologyI) c.getExtractedMesh().getTopology();
            this.c_2 = topology.getInputCellIdI(g);
            this.f = topology.getInputCellIdJ(g);
            this.k = topology.getInputCellIdK(g);
        }

        if (k == -1) {
            long[] indices = loaderDetail.getCellIndices(c_2, null);
            this.c_2 = indices[0];
            this.f = indices[1];
            this.k = indices[2];
        }
    }
}
