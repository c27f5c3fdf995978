package unnamed;

import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetailIjk;
import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

public class LineDetailIjk extends MoLineDetailIjk {
    public LineDetailIjk(SoLineDetail detail, CellDetail loaderDetail, ArrayList<Long> inputNodeIds, MoLineMeshDetail edges) {
        super(detail, loaderDetail, inputNodeIds, edges);

        if (g == null) {
            this.g_2 = k;
            this.c = -1;
            this.f = -1;
        } else {
            MeXTopologyI topology = (MeXTopologyI) g.getExtractedMesh().getTopology();
            this.g_2 = topology.getInputCellIdI(k);
            this.c = topology.getInputCellIdJ(k);
            this.f = topology.getInputCellIdK(k);
        }

        if (f == -1) {
            long[] indices = loaderDetail.getCellIndices(g_2, null);
            this.g_2 = indices[0];
            this.c = indices[1];
            this.f = indices[2];
        }
    }
}
