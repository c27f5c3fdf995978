/*
 * Assembles, for a mesh rendering node, the mesh and the attributes it needs from the current
 * traversal state. getMeshInfo is the only instance method: it keeps an MxMeshCache between calls
 * and reports through a Mesh record whether the mesh or its cell range changed relative to that
 * cache. The static getters read scalar, vector, string-set and cell-filter entries from elements
 * of the state. String sets are searched from the top index down by binding and set interface, and
 * a cell filter is returned only when its stored type matches the requested dimension. Every
 * getter yields null when nothing fits.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellFilterElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoStringSetElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

/**
 * Collect mesh attributes from the traversal state.
 */
public class MxAttributesManager {

    /**
     * Gather attributes associated to a cells range of a mesh.
     *
     */
    protected static class Mesh {
        /**
         * True when there was no cache yet or the cache reported that it needs an update for this
         * state, meaning the mesh itself is to be treated as new.
         */
        public boolean newMesh;

        /**
         * True whenever newMesh is true, and also when the previous cache was no longer valid for
         * the state, so callers must recompute their displayed cell range.
         */
        public boolean newCellRange;

        /**
         * Mesh with topology and input geometry.
         */
        public MiMesh mesh;

        /**
         * Type of mesh to apply filters (I, IJ or IJK).
         */
        public MoMeshVizDataMapping.MeshType meshType;

        /**
         * For each cell 'i' 'begin[i]' is the index of the first cell to display.
         */
        public long[] begin;

        /**
         * For each cell 'i' 'end[i]' is the index just after the last cell to display.
         */
        public long[] end;

        /**
         * Fields stay at Java defaults here; getMeshInfo fills every one of them.
         */
        public Mesh() {}
    }

    /**
     * The cache to 'update' cell intervals.
     */
    private MxMeshCache meshCache = null;

    /**
     * Collect mesh attributes from the traversal state and feeds a Mesh
     * structure.
     *
     * @param state Current traversal state.
     * @return mesh.
     */
    public Mesh getMeshInfo(SoState state) {
        // A fresh Mesh is built on each call, so a record kept by a caller is not overwritten by
        // later calls.
        Mesh info = new Mesh();
        // The null check comes first so needsUpdate and isValid are never called on a missing
        // cache; both flags describe the old cache, because they are computed before it is
        // replaced.
        info.newMesh = ((meshCache == null) || meshCache.needsUpdate(state));
        info.newCellRange = info.newMesh || !meshCache.isValid(state);
        // The cache is replaced only when absent or invalid; a valid cache that merely needs an
        // update is kept, so newMesh can be true while the same cache object is reused.
        if ((meshCache == null) || !meshCache.isValid(state)) {
            meshCache = MxMeshCache.create(state);
        }
        // After the block above meshCache is non-null, so these reads cannot hit a null cache.
        info.mesh = meshCache.getMesh();
        info.meshType = meshCache.getMeshType();
        info.begin = meshCache.getBeginIndicesCopy();
        info.end = meshCache.getEndIndicesCopy();

        return info;
    }

    /**
     * With no connected representation the set comes from the scalar set element at index; with
     * one, only unstructured surface or line meshes forward to the representation, and any other
     * mesh type yields null.
     */
    public static MiScalardSetI getScalarSetI(SoState state, int index) {
        MiScalardSetI scalarSet = null;
        MoMeshElement.ConnectedRepresentation connected = MoMeshElement.getConnectedRepresentation(state);
        MoMeshRepresentation connectedRep = connected.connectedRep;

        if (connectedRep == null)
            scalarSet = MoScalarSetElementI.get(state, index);
        else if (connected.meshType == MoMeshVizDataMapping.MeshType.SURFACE_MESH_UNSTRUCTURED ||
                connected.meshType == MoMeshVizDataMapping.MeshType.LINE_MESH_UNSTRUCTURED)
            scalarSet = connectedRep.getScalarSet(state, index);

        return scalarSet;
    }

    /**
     * Reads straight from the IJ scalar element; a connected representation is not consulted for
     * structured sets.
     */
    public static MiScalardSetIj getScalarSetIj(SoState state, int index) {
        return MoScalarSetElementIj.get(state, index);
    }


    public static MiScalardSetIjk getScalarSetIjk(SoState state, int index) {
        return MoScalarSetElementIjk.get(state, index);
    }

    /**
     * Same selection as getScalarSetI, applied to vector sets from the vector element or the
     * connected representation.
     */
    public static MiVec3dSetI getVec3dSet(SoState state, int index) {
        MiVec3dSetI vec3dSet = null;
        MoMeshElement.ConnectedRepresentation connected = MoMeshElement.getConnectedRepresentation(state);
        MoMeshRepresentation connectedRep = connected.connectedRep;

        if (connectedRep == null)
            vec3dSet = MoVec3SetElementI.get(state, index);
        else if (connected.meshType == MoMeshVizDataMapping.MeshType.SURFACE_MESH_UNSTRUCTURED ||
                connected.meshType == MoMeshVizDataMapping.MeshType.LINE_MESH_UNSTRUCTURED)
            vec3dSet = connectedRep.getVectorSet(state, index);

        return vec3dSet;
    }

    /**
     * Collect string set attributes associated to a cells range of a mesh
     * topological element.
     *
     * @param state Current traversal state.
     * @return String set if present or null.
     */
    public static MiStringSetI getStringSetI(SoState state, DataBinding binding) {
        MiStringSet result = null;
        int num = MoStringSetElement.getNum(state);
        // Walks from the highest element index down, so when several sets match, the one at the
        // highest index wins; with num 0 the loop does not run and null is returned.
        for (int i = (num - 1); i >= 0; --i) {
            MiStringSet stringSet = MoStringSetElement.get(state, i);
            if (stringSet != null) {
                // Both the set interface and the binding must match; for example a PER_CELL
                // MiStringSetI is passed over when PER_NODE is requested.
                if ((stringSet instanceof MiStringSetI) && (stringSet.getBinding() == binding)) {
                    result = stringSet;
                    break;
                }
            }
        }

        // The cast cannot fail: result is either null or has passed the instanceof check.
        return (MiStringSetI)result;
    }

    /**
     * Same top-down search as getStringSetI, but only sets implementing MiStringSetIj qualify.
     */
    public static MiStringSetIj getStringSetIj(SoState state, DataBinding binding) {
        MiStringSet result = null;
        int num = MoStringSetElement.getNum(state);
        for (int i = (num - 1); i >= 0; --i) {
            MiStringSet stringSet = MoStringSetElement.get(state, i);
            if (stringSet != null) {
                if ((stringSet instanceof MiStringSetIj) && (stringSet.getBinding() == binding)) {
                    result = stringSet;
                    break;
                }
            }
        }

        return (MiStringSetIj)result;
    }

    /**
     * Same top-down search, restricted to sets implementing MiStringSetIjk.
     */
    public static MiStringSetIjk getStringSetIjk(SoState state, DataBinding binding) {
        MiStringSet result = null;
        int num = MoStringSetElement.getNum(state);
        for (int i = (num - 1); i >= 0; --i) {
            MiStringSet stringSet = MoStringSetElement.get(state, i);
            if (stringSet != null) {
                if ((stringSet instanceof MiStringSetIjk) && (stringSet.getBinding() == binding)) {
                    result = stringSet;
                    break;
                }
            }
        }

        return (MiStringSetIjk) result;
    }

    /**
     * Collect cell filter parameters associated to a cells range of a mesh
     * topological element.
     *
     * @param state Current traversal state.
     * @return Cell filter if present or null.
     */
    public static MiCellFilterI getCellFilterI(SoState state) {
        MoCellFilterElement.CellFilter cellFilterElement = MoCellFilterElement.getCellFilter(state);
        if (cellFilterElement.cellFilterType == MoMeshVizDataMapping.CellFilterType.CELL_FILTER_I)
            return (MiCellFilterI)cellFilterElement.cellFilter;
        else
            return null;
    }

    public static MiCellFilterIj getCellFilterIj(SoState state) {
        MoCellFilterElement.CellFilter cellFilterElement = MoCellFilterElement.getCellFilter(state);
        if (cellFilterElement.cellFilterType == MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJ)
            return (MiCellFilterIj)cellFilterElement.cellFilter;
        else
            return null;
    }

    public static MiCellFilterIjk getCellFilterIjk(SoState state) {
        MoCellFilterElement.CellFilter cellFilterElement = MoCellFilterElement.getCellFilter(state);
        if (cellFilterElement.cellFilterType == MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJK)
            return (MiCellFilterIjk)cellFilterElement.cellFilter;
        else
            return null;
    }
}
