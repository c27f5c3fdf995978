package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellFilterElement;
import com.calnedor.meshvizxlm.mapping.elements.MoCellRangesElement;
import com.calnedor.meshvizxlm.mapping.elements.MoColorMappingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMaterialElement;
import com.calnedor.meshvizxlm.mapping.elements.MoMeshElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoStringSetElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import unnamed.ElementEnabler;

/**
 * Interface node to set a mesh to the mapping.
 *
 * The mesh is either set directly with one of the setMesh methods, or obtained from a
 * MoMeshRepresentation node connected with connectFrom.
 */
public class MoMesh extends MoActionNode {

    public MoMesh() {
        m_sourceRepresentation = null;
        m_meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        m_timeStamp = -1L;
    }

    static {
        ElementEnabler.enable(MoMeshElement.class);
        ElementEnabler.enable(MoCellFilterElement.class);
        ElementEnabler.enable(MoColorMappingElement.class);
        ElementEnabler.enable(MoDataBindingElement.class);
        ElementEnabler.enable(MoDrawStyleElement.class);
        ElementEnabler.enable(MoMaterialElement.class);
        ElementEnabler.enable(MoScalarSetElementI.class);
        ElementEnabler.enable(MoScalarSetElementIj.class);
        ElementEnabler.enable(MoScalarSetElementIjk.class);
        ElementEnabler.enable(MoVec3SetElementI.class);
        ElementEnabler.enable(MoVec3SetElementIj.class);
        ElementEnabler.enable(MoVec3SetElementIjk.class);
        ElementEnabler.enable(MoStringSetElement.class);
        ElementEnabler.enable(MoCellRangesElement.class);
    }

    /**
     * Returns the content of the MoMesh node.
     */
    public MiMesh getMesh() {
        if (m_sourceRepresentation == null) {
            return m_mesh;
        }

        m_timeStamp = m_sourceRepresentation.getTimeStamp();
        return m_sourceRepresentation.getMesh();
    }

    /**
     * Resets a MoMesh to UNDEFINED_MESH without mesh and without source.
     */
    public void reset() {
        m_meshType = MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        setMeshInternal(null);
    }


    /**
     * Defines a MoMesh content with the mesh parameter.
     */
    public <CellT extends MiVolumeCell, TopologyT extends MiVolumeTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
        void setMesh(MiVolumeMeshUnstructured<CellT, TopologyT, GeometryT> mesh) {

        m_meshType = MoMeshVizDataMapping.MeshType.VOLUME_MESH_UNSTRUCTURED;
        setMeshInternal(mesh);
    }

    /**
     * Defines a MoMesh content with the mesh parameter.
     */
    public <Cell extends MiSurfaceCell, Topology extends MiSurfaceTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
        void setMesh(MiSurfaceMeshUnstructured<Cell, Topology, Geometry> mesh) {

        m_meshType = MoMeshVizDataMapping.MeshType.SURFACE_MESH_UNSTRUCTURED;
        setMeshInternal(mesh);
    }

    /**
     * Defines a MoMesh content with the mesh parameter.
     */
    public <Topology extends MiTopologyIj, Geometry extends MiGeometryIj>
        void setMesh(MiSurfaceMeshCurvilinear<Topology, Geometry> mesh) {

        m_meshType = MoMeshVizDataMapping.MeshType.SURFACE_MESH_CURVILINEAR;
        setMeshInternal(mesh);
    }

    /**
     * Defines a MoMesh content with the mesh parameter.
     */
    public <TopologyT extends MiHexahedronTopologyExplicitIjk, GeometryT extends MiGeometryI>
        void setMesh(MiVolumeMeshHexahedronIjk<TopologyT, GeometryT> mesh) {

        m_meshType = MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK;
        setMeshInternal(mesh);
    }

    /**
     * Defines a MoMesh content with the mesh parameter.
     */
    public <TopologyT extends MiTopologyIjk, GeometryT extends MiGeometryHexahedronIjk>
        void setMesh(MiVolumeMeshVertexHexahedronIjk<TopologyT, GeometryT> mesh) {

        m_meshType = MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK;
        setMeshInternal(mesh);
    }


    /**
     * Returns the type of the mesh currently defined.
     */
    public MoMeshVizDataMapping.MeshType getMeshType() {
        if (m_sourceRepresentation == null) {
            return m_meshType;
        }

        m_timeStamp = m_sourceRepresentation.getTimeStamp();
        return m_sourceRepresentation.getMeshType();
    }

    /**
     * Defines a source node for the object.
     * <p>If source is null, then it will use the local mesh.</p>
     */
    public void connectFrom(MoMeshRepresentation source) {
        m_sourceRepresentation = source;
        touch();
    }

    /*-internal--------------------------------------------------------------------*/

    /**
     * Does the action.
     */
    @Override
    public void doAction(SoAction action) {
        SoState state = action.getState();

        MoMeshElement.set(state, this, getMeshType(), getMesh(), m_sourceRepresentation, m_timeStamp);
    }

    private void setMeshInternal(MiMesh mesh) {
        m_mesh = mesh;
        m_sourceRepresentation = null;
        m_timeStamp = MxTimeStamp.getTimeStamp();
        touch();
    }


    private MiMesh                  m_mesh = null;          ///< The mesh set on this node.
    private MoMeshVizDataMapping.MeshType m_meshType;       ///< The type of the mesh set on this node.
    private MoMeshRepresentation    m_sourceRepresentation; ///< The node from which the object obtains its mesh (optional).
    private long                    m_timeStamp;            ///< The time stamp of the current mesh.
}
