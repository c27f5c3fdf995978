/*
 * Wraps one streamline extractor, picked by mesh type at construction, and sends each extraction
 * request to it. The vector or scalar set, the cell filter and the data binding are read from the
 * traversal state. The constructor sets at most one of the two typed extractor fields. Every other
 * method tests them in the same order, unstructured first, and returns null when neither is set.
 * Both IJK mesh kinds share ijkStreamlineExtractor, so meshType decides which calls and casts
 * apply. On cell-hexahedron IJK meshes, the data binding in the state chooses between IJK-indexed
 * and I-indexed sets.
 */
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
    /**
     * Kept after construction because both IJK mesh kinds share ijkStreamlineExtractor, and later
     * calls must tell them apart to pick the right set type and cast.
     */
    private MoMeshVizDataMapping.MeshType meshType;
    /**
     * Non-null only for unstructured volume meshes. The constructor stores the same instance here
     * and in the inherited field of the same name.
     */
    public MiStreamlineExtractUnstructured unstructuredExtractor;
    /**
     * Holds either a hexahedron IJK or a vertex-hexahedron IJK extractor. The casts to
     * MiStreamlineExtractHexahedronIjk below rely on meshType not being the vertex kind.
     */
    private MiStreamlineExtractIjk ijkStreamlineExtractor;

    /**
     * Copies the integration settings onto whichever extractor exists, unstructured first. If
     * neither exists the call does nothing.
     */
    public void extractStreamlinesWithParams(double maxLifeTime, double maxLength, double minSpeed, double integrationStepLengthFactor, int integrationMaxStepNumber, MoMeshStreamline.IntegrationDirection integrationDir) {
        if (this.unstructuredExtractor != null) {
            applyExtractParams(this.unstructuredExtractor, maxLifeTime, maxLength, minSpeed, integrationStepLengthFactor, integrationMaxStepNumber, integrationDir);
        } else if (this.ijkStreamlineExtractor != null) {
            applyExtractParams(this.ijkStreamlineExtractor, maxLifeTime, maxLength, minSpeed, integrationStepLengthFactor, integrationMaxStepNumber, integrationDir);
        }
    }

    /**
     * Returns null for the vertex-hexahedron kind even though ijkStreamlineExtractor is set then.
     * Only for the cell-hexahedron kind did the constructor store a
     * MiStreamlineExtractHexahedronIjk, so the cast holds.
     */
    public MiStreamlineExtractHexahedronIjk getHexahedronExtractor() {
        if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK) {
            return (MiStreamlineExtractHexahedronIjk) this.ijkStreamlineExtractor;
        }
        return null;
    }

    /**
     * Converts the float seed points to doubles and hands them, with the state's cell filter and
     * the vector set for vec3SetId, to the matching extractor. A missing vector set throws here,
     * whereas getVec3Sets returns null for the same case.
     */
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(SoState state, int vec3SetId, SbVec3f[] seedPoints) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiCellFilterI cellFilter = MxAttributesManager.getCellFilterI(state);
            MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetId);
            if (vec3Set != null) {
                return this.unstructuredExtractor.extractStreamlines(vec3Set, cellFilter, toDoubleArray(seedPoints));
            }
            throw new Exception(MoMeshRepresentationDetail.A(""));
        } else if (this.ijkStreamlineExtractor != null) {
            MiCellFilterIjk cellFilter = MxAttributesManager.getCellFilterIjk(state);
            // Vertex-hexahedron meshes always use the IJK-indexed vector set, and the data binding
            // is not consulted.
            if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetId);
                if (vec3Set != null) {
                    return this.ijkStreamlineExtractor.extractStreamlines(vec3Set, cellFilter, toDoubleArray(seedPoints));
                }
                throw new Exception(MoMeshVizDataMapping.A(""));
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                // Per-cell binding on a cell-hexahedron mesh reads the IJK-indexed set, the same
                // type the vertex path uses.
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetId);
                    if (vec3Set != null) {
                        return this.ijkStreamlineExtractor.extractStreamlines(vec3Set, cellFilter, toDoubleArray(seedPoints));
                    }
                    throw new Exception(MoMeshRepresentationDetail.A(""));
                } else if (dataBinding != MoDataBinding.DataBinding.PER_NODE) {
                    throw new Exception(MoMeshRepresentationDetail.A(""));
                } else {
                    MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetId);
                    if (vec3Set != null) {
                        // Per-node data uses an I-indexed set, which only the hexahedron
                        // extractor's overload takes. The cast holds because this branch is
                        // reached only when meshType is the cell-hexahedron kind.
                        return ((MiStreamlineExtractHexahedronIjk) this.ijkStreamlineExtractor).extractStreamlines(vec3Set, cellFilter, toDoubleArray(seedPoints));
                    }
                    throw new Exception(MoMeshVizDataMapping.A(""));
                }
            }
        } else {
            // No extractor was created, so there is nothing to extract from.
            return null;
        }
    }

    /**
     * Shared by both extractor kinds through their common base type. valueOf throws
     * IllegalArgumentException if the extractor's enum has no constant with the same name.
     */
    private static void applyExtractParams(MiStreamlineExtractBase extractor, double maxLifeTime, double maxLength, double minSpeed, double integrationStepLengthFactor, int integrationMaxStepNumber, MoMeshStreamline.IntegrationDirection integrationDir) {
        extractor.setMaxLifeTime(maxLifeTime);
        extractor.setMaxLength(maxLength);
        extractor.setMinSpeed(minSpeed);
        extractor.setIntegrationStepLengthFactor(integrationStepLengthFactor);
        extractor.setIntegrationMaxStepNumber(integrationMaxStepNumber);
        // Node-side direction maps to the extractor's enum by constant name
        extractor.setIntegrationDirection(IntegrationDirection.valueOf(integrationDir.name()));
    }

    /**
     * Returns null for the cell-hexahedron kind even though the field is set; use
     * getHexahedronExtractor for that kind.
     */
    public MiStreamlineExtractIjk getIjkExtractor() {
        if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
            return this.ijkStreamlineExtractor;
        }
        return null;
    }

    /**
     * Casts the mesh to the type that meshType names, so a mesh of another class fails with
     * ClassCastException. Any type not listed throws UnsupportedOperationException. Each extractor
     * is stored in both the inherited field and the typed field here.
     */
    public MxStreamlineExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
        this.meshType = meshType;
        switch (meshType) {
            case VOLUME_MESH_UNSTRUCTURED:
                super.unstructuredExtractor = this.unstructuredExtractor = MiStreamlineExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured) mesh);
                return;
            case VOLUME_MESH_HEXAHEDRON_IJK:
                this.ijkExtractor = this.ijkStreamlineExtractor = MiStreamlineExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
                return;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                this.ijkExtractor = this.ijkStreamlineExtractor = MiStreamlineExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The unstructured extractor gets the callback directly. In every other case the base class
     * receives it; the constructor has filled the inherited ijkExtractor there for both IJK kinds.
     */
    @Override
    public void setExtractorCallback(MiExtractorCallback extractorCallback) {
        if (this.unstructuredExtractor != null) {
            this.unstructuredExtractor.setExtractorCallback(extractorCallback);
        } else {
            super.setExtractorCallback(extractorCallback);
        }
    }

    /**
     * Uses the same routing as extractStreamlines, but a vector set missing from the state gives
     * null rather than an exception. An unsupported binding still throws.
     */
    public List<MeXVec3dSetI> getVec3Sets(SoState state, int vec3SetId) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetId);
            if (vec3Set != null) {
                return this.unstructuredExtractor.extractVec3Set(vec3Set);
            }
        } else if (this.ijkStreamlineExtractor != null) {
            if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetId);
                if (vec3Set != null) {
                    return this.ijkStreamlineExtractor.extractVec3Set(vec3Set);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetId);
                    if (vec3Set != null) {
                        return this.ijkStreamlineExtractor.extractVec3Set(vec3Set);
                    }
                } else if (dataBinding != MoDataBinding.DataBinding.PER_NODE) {
                    throw new Exception(MoMeshVizDataMapping.A(""));
                } else {
                    MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetId);
                    if (vec3Set != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.ijkStreamlineExtractor).extractVec3Set(vec3Set);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Routes like getVec3Sets, with scalar sets in place of vector sets. A missing set gives null
     * and an unsupported binding throws.
     */
    public List<MeXScalardSetI> getScalarSets(SoState state, int scalarSetId) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetId);
            if (scalarSet != null) {
                return this.unstructuredExtractor.extractScalarSet(scalarSet);
            }
        } else if (this.ijkStreamlineExtractor != null) {
            if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetId);
                if (scalarSet != null) {
                    return this.ijkStreamlineExtractor.extractScalarSet(scalarSet);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetId);
                    if (scalarSet != null) {
                        return this.ijkStreamlineExtractor.extractScalarSet(scalarSet);
                    }
                } else if (dataBinding != MoDataBinding.DataBinding.PER_NODE) {
                    throw new Exception(MoMeshRepresentationDetail.A(""));
                } else {
                    MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetId);
                    if (scalarSet != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.ijkStreamlineExtractor).extractScalarSet(scalarSet);
                    }
                }
            }
        }
        return null;
    }

    public MiStreamlineExtractUnstructured getUnstructuredExtractor() {
        return this.unstructuredExtractor;
    }

    /**
     * Same routing as getScalarSets, but each set is resolved through MoMeshRepresentation from
     * the node, id and detail instead of being looked up in a state element by id.
     */
    public List<MeXScalardSetI> getScalarSetsByNode(SoState state, SoNode node, int scalarSetId, CellDetail detail) throws Exception {
        if (this.unstructuredExtractor != null) {
            MiScalardSetI scalarSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, detail);
            if (scalarSet != null) {
                return this.unstructuredExtractor.extractScalarSet(scalarSet);
            }
        } else if (this.ijkStreamlineExtractor != null) {
            if (this.meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, detail);
                if (scalarSet != null) {
                    return this.ijkStreamlineExtractor.extractScalarSet(scalarSet);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet = MoMeshRepresentation.resolveScalarSetIjk(state, node, scalarSetId, detail);
                    if (scalarSet != null) {
                        return this.ijkStreamlineExtractor.extractScalarSet(scalarSet);
                    }
                } else if (dataBinding != MoDataBinding.DataBinding.PER_NODE) {
                    throw new Exception(MoMeshVizDataMapping.A(""));
                } else {
                    MiScalardSetI scalarSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, detail);
                    if (scalarSet != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.ijkStreamlineExtractor).extractScalarSet(scalarSet);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Asks the unstructured extractor first, then the IJK one. Returns null when neither was
     * created.
     */
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract() {
        if (this.unstructuredExtractor != null) {
            return this.unstructuredExtractor.getExtract();
        }
        if (this.ijkStreamlineExtractor != null) {
            return this.ijkStreamlineExtractor.getExtract();
        }
        return null;
    }

    /**
     * Widens each float component to double, e.g. seed (1.5, 0, 2) becomes {1.5, 0.0, 2.0}. An
     * empty array yields an empty result, and a null array or null element throws
     * NullPointerException.
     */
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
