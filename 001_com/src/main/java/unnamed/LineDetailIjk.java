/*
 * Resolves a picked line to I, J and K cell indices of the input mesh, in the same way
 * FaceDetailIjk does for faces.
 */
package unnamed;

import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetailIjk;
import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

public class LineDetailIjk extends MoLineDetailIjk {
    public LineDetailIjk(SoLineDetail detail, CellDetail loaderDetail, ArrayList<Long> cellIndexes, MoLineMeshDetail edges) {
        super(detail, loaderDetail, cellIndexes, edges);

        // Without a representation detail only the flat line index is known. J and K are therefore
        // set to -1 so the split below runs.
        if (meshRepresentationDetail == null) {
            this.cellIndexI = lineIndex;
            this.cellIndexJ = -1;
            this.cellIndexK = -1;
        } else {
            MeXTopologyI topology = meshRepresentationDetail.getExtractedMesh().getTopology();
            this.cellIndexI = topology.getInputCellIdI(lineIndex);
            this.cellIndexJ = topology.getInputCellIdJ(lineIndex);
            this.cellIndexK = topology.getInputCellIdK(lineIndex);
        }

        if (cellIndexK == -1) {
            long[] indices = loaderDetail.getCellIndices(cellIndexI, null);
            this.cellIndexI = indices[0];
            this.cellIndexJ = indices[1];
            this.cellIndexK = indices[2];
        }
    }
}
