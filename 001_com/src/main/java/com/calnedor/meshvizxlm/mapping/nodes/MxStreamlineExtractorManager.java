package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractBase;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.CellDetail;

public class MxStreamlineExtractorManager extends MxExtractorManager {
    private MoMeshVizDataMapping.MeshType meshType;
    public MiStreamlineExtractUnstructured unstructuredExtractor;
    private MiStreamlineExtractIjk c;

    public void extractStreamlinesWithParams(double dTToleranceIsUsed, double fBackwardMaxRatioIsUsed, double fMinSpeedIsUsed, double dStepLengthIsUsed, int nCycleMaxNumberIsUsed, MoMeshStreamline.IntegrationDirection integrationDir) {
        if (this.unstructuredExtractor != null) {
            applyExtractParams(this.unstructuredExtractor, dTToleranceIsUsed, fBackwardMaxRatioIsUsed, fMinSpeedIsUsed, dStepLengthIsUsed, nCycleMaxNumberIsUsed, integrationDir);
        } else if (this.c != null) {
            applyExtractParams((MiStreamlineExtractIjk) this.c, dTToleranceIsUsed, fBackwardMaxRatioIsUsed, fMinSpeedIsUsed, dStepLengthIsUsed, nCycleMaxNumberIsUsed, integrationDir);
        }
    }

    public MiStreamlineExtractHexahedronIjk getHexahedronExtractor() {
        if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK) {
            return (MiStreamlineExtractHexahedronIjk) this.c;
        }
        return null;
    }

    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines2(SoState state, int representationIndex, SbVec3f[] seedPoints) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiCellFilterI aAttributs = MxAttributesManager.getCellFilterI(state);
            MiVec3dSetI vec3dSetI2 = MoVec3SetElementI.get(state, representationIndex);
            if (vec3dSetI2 != null) {
                return this.unstructuredExtractor.extractStreamlines(vec3dSetI2, aAttributs, toDoubleArray(seedPoints));
            }
            throw new Exception(MoMeshRepresentationDetail.A(""));
        } else if (this.c != null) {
            MiCellFilterIjk aAttributsIjk = MxAttributesManager.getCellFilterIjk(state);
            if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk vec3dSetIjk2 = MoVec3SetElementIjk.get(state, representationIndex);
                if (vec3dSetIjk2 != null) {
                    return ((MiStreamlineExtractIjk) this.c).extractStreamlines(vec3dSetIjk2, aAttributsIjk, toDoubleArray(seedPoints));
                }
                throw new Exception(MoMeshVizDataMapping.A(""));
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vec3dSetIjk3 = MoVec3SetElementIjk.get(state, representationIndex);
                    if (vec3dSetIjk3 != null) {
                        return ((MiStreamlineExtractIjk) this.c).extractStreamlines(vec3dSetIjk3, aAttributsIjk, toDoubleArray(seedPoints));
                    }
                    throw new Exception(MoMeshRepresentationDetail.A(""));
                } else if (dataBinding != MoDataBinding.DataBinding.PER_NODE) {
                    throw new Exception(MoMeshRepresentationDetail.A(""));
                } else {
                    MiVec3dSetI vec3dSetI3 = MoVec3SetElementI.get(state, representationIndex);
                    if (vec3dSetI3 != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.c).extractStreamlines(vec3dSetI3, aAttributsIjk, toDoubleArray(seedPoints));
                    }
                    throw new Exception(MoMeshVizDataMapping.A(""));
                }
            }
        } else {
            return null;
        }
    }

    private static void applyExtractParams(MiStreamlineExtractBase extractor, double dTToleranceIsUsed, double fBackwardMaxRatioIsUsed, double fMinSpeedIsUsed, double dStepLengthIsUsed, int nCycleMaxNumberIsUsed, MoMeshStreamline.IntegrationDirection integrationDir) {
        extractor.setMaxLifeTime(dTToleranceIsUsed);
        extractor.setMaxLength(fBackwardMaxRatioIsUsed);
        extractor.setMinSpeed(fMinSpeedIsUsed);
        extractor.setIntegrationStepLengthFactor(dStepLengthIsUsed);
        extractor.setIntegrationMaxStepNumber(nCycleMaxNumberIsUsed);
        // Node-side direction maps to the extractor's enum by constant name
        extractor.setIntegrationDirection(IntegrationDirection.valueOf(integrationDir.name()));
    }

    public MiStreamlineExtractIjk getIjkExtractor() {
        if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
            return (MiStreamlineExtractIjk) this.c;
        }
        return null;
    }

    public MxStreamlineExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
        this.meshType = meshType;
        switch (meshType) {
            case VOLUME_MESH_UNSTRUCTURED:
                super.unstructuredExtractor = this.unstructuredExtractor = MiStreamlineExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured) mesh);
                return;
            case VOLUME_MESH_HEXAHEDRON_IJK:
                this.ijkExtractor = this.c = MiStreamlineExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
                return;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                this.ijkExtractor = this.c = MiStreamlineExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback extractorCallback) {
        if (this.unstructuredExtractor != null) {
            this.unstructuredExtractor.setExtractorCallback(extractorCallback);
        } else {
            super.setExtractorCallback(extractorCallback);
        }
    }

    public List<MeXVec3dSetI> getVec3Sets(SoState state, int representationIndex) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiVec3dSetI vec3dSetI = MoVec3SetElementI.get(state, representationIndex);
            if (vec3dSetI != null) {
                return this.unstructuredExtractor.extractVec3Set(vec3dSetI);
            }
        } else if (this.c != null) {
            if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk vec3dSetIjk2 = MoVec3SetElementIjk.get(state, representationIndex);
                if (vec3dSetIjk2 != null) {
                    return ((MiStreamlineExtractIjk) this.c).extractVec3Set(vec3dSetIjk2);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vec3dSetIjk3 = MoVec3SetElementIjk.get(state, representationIndex);
                    if (vec3dSetIjk3 != null) {
                        return ((MiStreamlineExtractIjk) this.c).extractVec3Set(vec3dSetIjk3);
                    }
                } else if (dataBinding != MoDataBinding.DataBinding.PER_NODE) {
                    throw new Exception(MoMeshVizDataMapping.A(""));
                } else {
                    MiVec3dSetI vec3dSetI2 = MoVec3SetElementI.get(state, representationIndex);
                    if (vec3dSetI2 != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.c).extractVec3Set(vec3dSetI2);
                    }
                }
            }
        }
        return null;
    }

    public List<MeXScalardSetI> getScalarSets(SoState state, int representationIndex) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiScalardSetI scalardSetI = MoScalarSetElementI.get(state, representationIndex);
            if (scalardSetI != null) {
                return this.unstructuredExtractor.extractScalarSet(scalardSetI);
            }
        } else if (this.c != null) {
            if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet2 = MoScalarSetElementIjk.get(state, representationIndex);
                if (scalarSet2 != null) {
                    return ((MiStreamlineExtractIjk) this.c).extractScalarSet(scalarSet2);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet3 = MoScalarSetElementIjk.get(state, representationIndex);
                    if (scalarSet3 != null) {
                        return ((MiStreamlineExtractIjk) this.c).extractScalarSet(scalarSet3);
                    }
                } else if (dataBinding != MoDataBinding.DataBinding.PER_NODE) {
                    throw new Exception(MoMeshRepresentationDetail.A(""));
                } else {
                    MiScalardSetI scalarSet4 = MoScalarSetElementI.get(state, representationIndex);
                    if (scalarSet4 != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.c).extractScalarSet(scalarSet4);
                    }
                }
            }
        }
        return null;
    }

    public MiStreamlineExtractUnstructured getUnstructuredExtractor() {
        return this.unstructuredExtractor;
    }

    public List<MeXScalardSetI> getScalarSetsByNode(SoState state, SoNode node, int representationIndex, CellDetail detail) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiScalardSetI scalardSetI2 = MoMeshRepresentation.resolveScalarSet(state, node, representationIndex, detail);
            if (scalardSetI2 != null) {
                return this.unstructuredExtractor.extractScalarSet(scalardSetI2);
            }
        } else if (this.c != null) {
            if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalardSetIjk2 = MoMeshRepresentation.resolveScalarSetIjk(state, node, representationIndex, detail);
                if (scalardSetIjk2 != null) {
                    return ((MiStreamlineExtractIjk) this.c).extractScalarSet(scalardSetIjk2);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalardSetIjk3 = MoMeshRepresentation.resolveScalarSetIjk(state, node, representationIndex, detail);
                    if (scalardSetIjk3 != null) {
                        return ((MiStreamlineExtractIjk) this.c).extractScalarSet(scalardSetIjk3);
                    }
                } else if (dataBinding != MoDataBinding.DataBinding.PER_NODE) {
                    throw new Exception(MoMeshVizDataMapping.A(""));
                } else {
                    MiScalardSetI scalardSetI3 = MoMeshRepresentation.resolveScalarSet(state, node, representationIndex, detail);
                    if (scalardSetI3 != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.c).extractScalarSet(scalardSetI3);
                    }
                }
            }
        }
        return null;
    }

    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract2() {
        if (this.unstructuredExtractor != null) {
            return this.unstructuredExtractor.getExtract();
        }
        if (this.c != null) {
            return ((MiStreamlineExtractIjk) this.c).getExtract();
        }
        return null;
    }

    private static double[][] toDoubleArray(SbVec3f[] vec3fArray) {
        double[][] vec3dArray = new double[vec3fArray.length][3];
        for (int i = 0; i < vec3fArray.length; i++) {
            vec3dArray[i][0] = vec3fArray[i].getX();
            vec3dArray[i][1] = vec3fArray[i].getY();
            vec3dArray[i][2] = vec3fArray[i].getZ();
        }
        return vec3dArray;
    }
}
