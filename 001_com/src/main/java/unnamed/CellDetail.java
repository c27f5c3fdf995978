/*
 * Holds picking detail for a mesh cell. A factory picks the subclass that can split a flat cell
 * index into structured indices.
 */
package unnamed;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

public class CellDetail extends MoMeshDetail {
    public void setScalarSet(MiDataSet scalarSet) {
        colorScalarSet = scalarSet;
    }

    public static CellDetail create(MiMesh mesh, MoMeshVizDataMapping.MeshType type) {
        // IJK volume meshes get IjkCellDetail, curvilinear surfaces get IjCellDetail, and
        // unstructured or any other type gets the plain class.
        switch (type) {
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
            case VOLUME_MESH_HEXAHEDRON_IJK:
                return new IjkCellDetail<>(mesh, type);

            case SURFACE_MESH_CURVILINEAR:
                return new IjCellDetail<>(mesh, type);

            case LINE_MESH_UNSTRUCTURED:
            case SURFACE_MESH_UNSTRUCTURED:
            case VOLUME_MESH_UNSTRUCTURED:
                return new CellDetail(mesh, type);
        }

        return new CellDetail(mesh, type);
    }

    public CellDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType type, MiDataSet colorScalarSet) {
        super(mesh, type, colorScalarSet);
    }

    public CellDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType type) {
        this(mesh, type, null);
    }

    /**
     * Ignores index and returns the given array unchanged, null included. Structured subclasses
     * override this.
     */
    public long[] getCellIndices(long index, long[] indices) {
        return indices;
    }
}
