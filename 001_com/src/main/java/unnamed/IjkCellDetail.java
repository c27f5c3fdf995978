package unnamed;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class IjkCellDetail<TopologyT extends MiTopologyIjk> extends CellDetail {
    @Override
    public long[] getCellIndices(long index, long[] indices) {
        MiMeshIjk mesh = (MiMeshIjk) this.mesh;
        IjkCellIndexer cellIndexer = new IjkCellIndexer(mesh.getTopology().getNumCellsI(), mesh.getTopology().getNumCellsJ());
        return cellIndexer.getIjk(index, indices);
    }

    public IjkCellDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType type) {
        super(mesh, type);
    }

    public IjkCellDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType type, MiDataSet colorScalarSet) {
        super(mesh, type, colorScalarSet);
    }
}
