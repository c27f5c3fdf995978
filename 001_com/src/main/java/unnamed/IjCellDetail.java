package unnamed;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public class IjCellDetail<TopologyT extends MiTopologyIj> extends CellDetail {
    @Override
    public long[] getCellIndices(long index, long[] indices) {
        MiMeshIj mesh = (MiMeshIj) this.mesh;
        IjCellIndexer cellIndexer = new IjCellIndexer(mesh.getTopology().getNumCellsI());
        if (indices == null)
            indices = new long[2];
        indices[0] = cellIndexer.getI(index);
        indices[1] = cellIndexer.getJ(index);
        return indices;
    }

    public IjCellDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType type) {
        super(mesh, type);
    }

    public IjCellDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType type, MiDataSet colorScalarSet) {
        super(mesh, type, colorScalarSet);
    }
}
