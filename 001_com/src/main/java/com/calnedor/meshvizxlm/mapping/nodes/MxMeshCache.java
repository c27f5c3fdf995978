/*
 * Caches the current mesh, its type and its cell-range begin/end indices, all read from the
 * traversal state when the cache is built. It registers the mesh and cell-range elements as its
 * dependencies. `needsUpdate` tests validity against the current mesh element. The number of range
 * dimensions requested depends on the mesh type.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.caches.SoCache;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellRangesElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;

import java.util.Arrays;

public class MxMeshCache extends SoCache {

    private MoMeshVizDataMapping.MeshType meshType;

    private MiMesh mesh;

    public long[] beginIndices;

    public long[] endIndices;

    /**
     * Builds the cache between a push and a pop, so the element reads in the constructor leave the
     * state's stack as it was.
     */
    public static MxMeshCache create(SoState state) {
        state.push();
        MxMeshCache cache = new MxMeshCache(state);
        state.pop();
        return cache;
    }

    /**
     * Returns a copy, so a caller that changes the returned array leaves the cached begin indices
     * unchanged.
     */
    public long[] getBeginIndicesCopy() {
        return Arrays.copyOf(beginIndices, beginIndices.length);
    }

    private MxMeshCache(SoState state) {
        super(state);
        // Adding both elements makes the cache depend on them, which is what `isValid` later
        // checks.
        addElement(state.getConstElement(MoMeshElement.class, SoElement.getClassStackIndex(MoMeshElement.class)));
        addElement(state.getConstElement(MoCellRangesElement.class, SoElement.getClassStackIndex(MoCellRangesElement.class)));
        MoMeshElement.Mesh meshRepresentation = MoMeshElement.getMesh(state);
        this.mesh = meshRepresentation.mesh;
        this.meshType = meshRepresentation.meshType;
        // Picks the dimension count passed to the range queries: 3 for the two hexahedron IJK
        // volume types, 2 for curvilinear surfaces, and 1 for every other type.
        switch (meshType) {
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
            case VOLUME_MESH_HEXAHEDRON_IJK:
                this.beginIndices = MoCellRangesElement.getBegin(state, 3);
                this.endIndices = MoCellRangesElement.getEnd(state, 3);
                break;
            case SURFACE_MESH_CURVILINEAR:
                this.beginIndices = MoCellRangesElement.getBegin(state, 2);
                this.endIndices = MoCellRangesElement.getEnd(state, 2);
                break;
            default:
                this.beginIndices = MoCellRangesElement.getBegin(state, 1);
                this.endIndices = MoCellRangesElement.getEnd(state, 1);
        }
    }

    public MoMeshVizDataMapping.MeshType getMeshType() {
        return meshType;
    }

    public long[] getEndIndicesCopy() {
        return Arrays.copyOf(endIndices, endIndices.length);
    }

    /**
     * Returns true when the cache is no longer valid for the mesh element currently in the state.
     */
    public boolean needsUpdate(SoState state) {
        return !isValid(state, MoMeshElement.get(state));
    }

    public MiMesh getMesh() {
        return mesh;
    }
}
