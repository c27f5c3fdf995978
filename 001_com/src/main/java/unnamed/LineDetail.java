/*
 * Sets the picked line's cell index after the base constructor runs. Without a representation
 * detail it uses the line index directly; otherwise it uses the input cell id from the extracted
 * topology.
 */
package unnamed;

import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.meshvizxlm.mapping.details.MoLineDetailI;
import com.calnedor.meshvizxlm.mapping.details.MoLineMeshDetail;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

public class LineDetail extends MoLineDetailI {
    public LineDetail(SoLineDetail detail, CellDetail loaderDetail, ArrayList<Long> cellIndexes, MoLineMeshDetail edges) {
        super(detail, loaderDetail, cellIndexes, edges);

        if (meshRepresentationDetail == null) {
            this.cellIndex = lineIndex;
        } else {
            MeXTopologyI topology = this.meshRepresentationDetail.getExtractedMesh().getTopology();
            this.cellIndex = topology.getInputCellIdI(lineIndex);
        }
    }
}
