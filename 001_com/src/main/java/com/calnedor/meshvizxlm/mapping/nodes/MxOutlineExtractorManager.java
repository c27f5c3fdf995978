package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIj;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.CellDetail;
import unnamed.HexahedronOutlineLineAdapter;
import unnamed.IjkOutlineLineAdapter;
import unnamed.StringMask;

/**
 * This class is responsible for handling the outline extraction of a mesh
 * according to its type.
 */
public class MxOutlineExtractorManager extends MxExtractorManager {

    /**
     * type of mesh
     */
    private MoMeshVizDataMapping.MeshType meshType;

    private MiOutlineExtractIjk volumeExtractor;

    /**
     * creates an instance of MxOutlineExtractorManager
     *
     * @param mesh mesh
     * @param meshType meshtype
     * @throws UnsupportedOperationException if unknown mesh type is passed
     */
    public MxOutlineExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
        this.meshType = meshType;
        switch (meshType) {
            case SURFACE_MESH_CURVILINEAR:
                this.ijExtractor = MiOutlineExtractIj.getNewInstance((MiSurfaceMeshCurvilinear) mesh);
                break;
            case VOLUME_MESH_HEXAHEDRON_IJK:
                this.ijkExtractor = this.volumeExtractor = MiOutlineExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
                break;
            case VOLUME_MESH_UNSTRUCTURED:
                this.unstructuredExtractor = MiOutlineExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured) mesh);
                break;
            case SURFACE_MESH_UNSTRUCTURED:
                this.unstructuredExtractor = MiOutlineExtractUnstructured.getNewInstance((MiSurfaceMeshUnstructured) mesh);
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                this.ijkExtractor = this.volumeExtractor = MiOutlineExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
                break;
            
            default:
                throw new UnsupportedOperationException();
        }
    }

    public MiOutlineExtractUnstructured getUnstructuredExtractor() {
        return (MiOutlineExtractUnstructured) this.unstructuredExtractor;
    }

    public MiOutlineExtractHexahedronIjk getHexahedronIjkExtractor() {
        return (MiOutlineExtractHexahedronIjk) volumeExtractor;
    }

    public MiOutlineExtractIj getIjExtractor() {
        return (MiOutlineExtractIj) this.ijExtractor;
    }

    public MiOutlineExtractIjk getIjkExtractor() {
        return volumeExtractor;
    }

    /**
     * get outline 3D point set from outlines vertices
     *
     * @param state the state where to look for mapping elements
     * @param index index of the data
     * @return a 3D point set
     * @throws Exception if the data binding is not supported
     */
    public MeXVec3dSetI getOutlineVec3Set(SoState state, int index) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiVec3dSetI v3s = MoVec3SetElementI.get(state, index);
            if (v3s != null) {
                return ((MiOutlineExtractUnstructured) unstructuredExtractor).extractVec3Set(v3s);
            }
        } else if (this.volumeExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk v3s = MoVec3SetElementIjk.get(state, index);
                if (v3s != null) {
                    return volumeExtractor.extractVec3Set(v3s);
                }
            } else {
                MoDataBinding.DataBinding db = MoDataBindingElement.getDataBinding(state);
                if (MoDataBinding.DataBinding.PER_CELL == db) {
                    MiVec3dSetIjk v3s = MoVec3SetElementIjk.get(state, index);
                    if (v3s != null) {
                        return volumeExtractor.extractVec3Set(v3s);
                    }
                } else if (MoDataBinding.DataBinding.PER_NODE == db) {
                    MiVec3dSetI v3s = MoVec3SetElementI.get(state, index);
                    if (v3s != null) {
                        return ((MiOutlineExtractHexahedronIjk) volumeExtractor).extractVec3Set(v3s);
                    }
                } else {
					// other data bindings are not supported
                    throw new Exception(MoMeshDetail.unmaskString(""));
                }
            }
        } else if (this.ijExtractor != null) {
            MiVec3dSetIj v3s = MoVec3SetElementIj.get(state, index);
            if (v3s != null) {
                return ((MiOutlineExtractIj) ijExtractor).extractVec3Set(v3s);
            }
        }
        return null;
    }

    /**
     * get cell filter set in the state
     *
     * @param state the state where to look for the cell filter
     * @return the cell filter
     * @throws Exception
     */
    public MiCellFilter getCellFilter(SoState state) throws Exception {
        MiCellFilter filter = null;
        if (this.unstructuredExtractor != null) {
            filter = MxAttributesManager.getCellFilterI(state);        
        } else if (this.volumeExtractor != null) {
           filter = MxAttributesManager.getCellFilterIjk(state);
        } else if (this.ijExtractor != null) {
            filter = MxAttributesManager.getCellFilterIj(state);
        }
        return filter;
    }

    /**
     * get data set from data container of the mesh shape
     *
     * @param state the state where to look for data source element
     * @param node the node where to look for data
     * @param location the location of the data within the data container
     * @param detail the cell detail of the mesh
     * @return the dataset
     * @throws Exception if the data binding is not supported
     */
    public MiDataSet getDataSet(SoState state, SoNode node, int location, CellDetail detail) throws Exception {
        if (this.unstructuredExtractor != null) {
            return MoMeshRepresentation.resolveScalarSet(state, node, location, detail);
        } else if (this.ijExtractor != null) {
            return MoMeshRepresentation.resolveScalarSetIj(state, node, location, detail);
        } else if (this.volumeExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                return MoMeshRepresentation.resolveScalarSetIjk(state, node, location, detail);
            } else {
                MoDataBinding.DataBinding db = MoDataBindingElement.getDataBinding(state);
                if (MoDataBinding.DataBinding.PER_CELL == db) {
                    return MoMeshRepresentation.resolveScalarSetIjk(state, node, location, detail);
                } else if (MoDataBinding.DataBinding.PER_NODE == db) {
                    return MoMeshRepresentation.resolveScalarSet(state, node, location, detail);
                } else {
					// other data bindings are not supported
                    throw new Exception(StringMask.unmask(""));
                }
            }
        } 
        return null;
    }

    /**
     * get scalar set from dataset if its scalar set
     *
     * @param dataSet the data set
     * @return the scalar set
     * @throws Exception
     */
    public MeXScalardSetI getOutlineScalarSet(MiDataSet dataSet) throws Exception {
        if (dataSet == null) {
            return null;
        }
        if (this.unstructuredExtractor != null) {
            return ((MiOutlineExtractUnstructured) this.unstructuredExtractor).extractScalarSet((MiScalardSetI) dataSet);
        } else if (this.ijExtractor != null) {
            return ((MiOutlineExtractIj) ijExtractor).extractScalarSet((MiScalardSetIj) dataSet);
        } else if (this.volumeExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                return volumeExtractor.extractScalarSet((MiScalardSetIjk) dataSet);
            } else {
				// data binding unknown, we check the type of dataset
                if (dataSet instanceof MiScalardSetIjk) {
                    return volumeExtractor.extractScalarSet((MiScalardSetIjk) dataSet);
                } else if (dataSet instanceof MiScalardSetI) {
                    return ((MiOutlineExtractHexahedronIjk) volumeExtractor).extractScalarSet((MiScalardSetI) dataSet);
                }
            }
        } 
        return null;
    }

    /**
     * extract outline lines mesh with given cell filter
     *
     * @param scf cell filter
     * @return the line mesh
     * @throws Exception if a problem occured during extraction
     */
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getOutlineLineMesh(MiCellFilter scf) throws Exception {
        if (this.unstructuredExtractor != null) {
            return ((MiOutlineExtractUnstructured) unstructuredExtractor).extractOutline((MiCellFilterI) scf);
        } else if (this.volumeExtractor != null) {
            return volumeExtractor.extractOutline((MiCellFilterIjk) scf);
        } else if (this.ijExtractor != null) {
            return ((MiOutlineExtractIj) ijExtractor).extractOutline((MiCellFilterIj) scf);
        }
        return null;
    }

    /**
     * get outline scalar set from the scalar set element
     *
     * @param state the state where to look for scalar set element
     * @param location the location of the scalar set
     * @return the scalar set
     * @throws Exception if the data binding is not supported
     */
    public MeXScalardSetI getOutlineScalarSetAt(SoState state, int location) throws Exception {
        if (this.unstructuredExtractor != null) {
            return getOutlineScalarSet(MoScalarSetElementI.get(state, location));
        } else if (this.ijExtractor != null) {
            return getOutlineScalarSet(MoScalarSetElementIj.get(state, location));
        } else if (this.volumeExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                return getOutlineScalarSet(MoScalarSetElementIjk.get(state, location));
            } else {
                MoDataBinding.DataBinding db = MoDataBindingElement.getDataBinding(state);
                if (MoDataBinding.DataBinding.PER_CELL == db) {
                    return getOutlineScalarSet(MoScalarSetElementIjk.get(state, location));
                } else if (MoDataBinding.DataBinding.PER_NODE == db) {
                    return getOutlineScalarSet(MoScalarSetElementI.get(state, location));
                } else {
                    throw new Exception(StringMask.unmask(""));
                }
            }
        } 
        return null;
    }

    /**
     * get scalar set from base data container
     *
     * @param state the state where to look for scalar set element and cell
     * filter elment
     * @param node the node where to look for scalar set
     * @param location the location of the data within the data container
     * @param detail the cell detail of the mesh
     * @return the scalar set
     * @throws Exception if the data binding is not supported
     */
    public MeXScalardSetI getOutlineScalarDataSet(SoState state, SoNode node, int location, CellDetail detail) throws Exception {
        if (this.unstructuredExtractor != null) {
            return getOutlineScalarSet(MoMeshRepresentation.resolveScalarSet(state, node, location, detail));
        } else if (ijExtractor != null) {
            return getOutlineScalarSet(MoMeshRepresentation.resolveScalarSetIj(state, node, location, detail));
        } else if (volumeExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                return getOutlineScalarSet(MoMeshRepresentation.resolveScalarSetIjk(state, node, location, detail));
            } else {
                MoDataBinding.DataBinding db = MoDataBindingElement.getDataBinding(state);
                if (MoDataBinding.DataBinding.PER_CELL == db) {
                    return getOutlineScalarSet(MoMeshRepresentation.resolveScalarSetIjk(state, node, location, detail));
                } else if (MoDataBinding.DataBinding.PER_NODE == db) {
                    return getOutlineScalarSet(MoMeshRepresentation.resolveScalarSet(state, node, location, detail));
                } else {
					// other data bindings are not supported
                    throw new Exception(MoMeshDetail.unmaskString(""));
                }
            }
        } 
        return null;
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getLineMesh() {
        if (volumeExtractor != null) {
            if (volumeExtractor instanceof HexahedronOutlineLineAdapter) {
                return ((HexahedronOutlineLineAdapter) volumeExtractor).getLineMesh();
            } else {
                return ((IjkOutlineLineAdapter) volumeExtractor).getLineMesh();
            }
        }
        return null;
    }
}
