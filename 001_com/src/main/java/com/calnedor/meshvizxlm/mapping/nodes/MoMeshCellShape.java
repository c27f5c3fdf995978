/*
 * Extracts selected cells of the mesh found in the traversal state into an unstructured surface
 * mesh, which is shown by a MoSurfaceMesh kept as child 0 of the inherited separator, and can add
 * text labels for cell names and node names. traverseAction drives each update: it reads the
 * current mesh, creates the extractor manager on first use, updates the cell range and extracts
 * the cells, then rebuilds labels when the node has a pending change or a name set has changed.
 * extractorManager and the two cached label lists are shared by all of these methods.
 * resetRepresentation drops the manager, so the next traversal creates a new one.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoAnnotation;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoText2;
import com.calnedor.inventor.nodes.SoTranslation;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a set of cells of a mesh.
 *
 * The selected cells are extracted into a surface mesh. Cell names and node names
 * can be displayed as text annotations.
 */
public class MoMeshCellShape extends MoMeshRepresentation {

    /**
     * Defaults: factor 1.0, offset 0.1, both name displays off and relativeOffset false. The
     * surface mesh goes in at index 0 because getMesh, getMeshType, updateSurfaceMesh and
     * resetRepresentation all cast child 0. Annotation nodes are later appended with addChild, so
     * they come after it.
     */
    public MoMeshCellShape() {
        factor = new SoSFFloat(this, MoMeshVizDataMapping.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, 1.0F);
        showCellName = new SoSFBool(this, MoMeshVizDataMapping.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, false);
        showNodeName = new SoSFBool(this, MoMeshVizDataMapping.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, false);
        offset = new SoSFFloat(this, MoMeshVizDataMapping.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, 0.1F);
        relativeOffset = new SoSFBool(this, MoMeshVizDataMapping.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, false);

        MoSurfaceMesh surfaceMesh = new MoSurfaceMesh();
        separator.insertChild(surfaceMesh, 0);

        extractorManager = null;
        nodeNameAnnotation = null;
        cellNameAnnotation = null;
        cellNameLabels = new ArrayList<>();
        nodeNameLabels = new ArrayList<>();
    }

    /**
     * Traverses the action.
     */
    @Override
    public void traverseAction(SoAction action) {
        SoState state = action.getState();

        // When the state holds no mesh, the node does nothing and keeps its previous extraction
        // and labels.
        MxAttributesManager.Mesh mesh = updateMesh(state);
        if (mesh.mesh != null) {
            if (extractorManager == null) {
                try {
                    // Creation throws UnsupportedOperationException for a mesh type the manager
                    // cannot handle; the representation is then reset and traversal stops for this
                    // pass.
                    extractorManager = MxCellExtractorManager.create(mesh.mesh, mesh.meshType);
                    extractorManager.setExtractorCallback(extractorCallback);
                }
                catch (UnsupportedOperationException exception) {
                    System.err.println(MoMeshVizDataMapping.decodeString(""));
                    resetRepresentation();
                    return;
                }
            }

            // The cell range is updated before extraction, so extraction works on the current
            // range.
            extractorManager.updateCellRange(mesh);
            updateSurfaceMesh(state, mesh.meshType);
            // updateSurfaceMesh calls resetRepresentation when it fails, and that sets
            // extractorManager to null, so it must be checked again here.
            if (extractorManager == null)
                return;

            MiStringSet cellNames = extractorManager.getCellStringSet(state);
            MiStringSet nodeNames = extractorManager.getNodeStringSet(state);
            // The change flags come from comparing the sets with the stamps that setStamps stores
            // below. Labels are therefore rebuilt only when names changed since the last refresh
            // or the node has a pending change.
            boolean nameChanged = extractorManager.isPrimaryChanged(cellNames);
            boolean nodeNameChanged = extractorManager.isSecondaryChanged(nodeNames);
            boolean dirty = hasPendingChange();

            if (dirty || nameChanged || nodeNameChanged) {
                if (showCellName.getValue() && (dirty || nameChanged)) {
                    List<MxCellExtractorManager.DisplayName> newNames = extractorManager.findDisplayNames(cellNames);
                    if (cellNameAnnotation == null) {
                        cellNameAnnotation = new SoAnnotation();
                        separator.addChild(cellNameAnnotation);
                    }
                    updateLabels(newNames, cellNameLabels, cellNameAnnotation);
                }
                else if (!showCellName.getValue() && cellNameAnnotation != null) {
                    // The cached list is cleared along with the scene nodes, so turning the
                    // display back on makes updateLabels see a difference and rebuild every label.
                    cellNameAnnotation.removeAllChildren();
                    cellNameLabels.clear();
                }

                if (showNodeName.getValue() && (dirty || nodeNameChanged)) {
                    // Node label positions depend on offset, relativeOffset and factor, while cell
                    // labels depend only on the cell names.
                    List<MxCellExtractorManager.DisplayName> newNodeNames = extractorManager.getDisplayNames(
                            nodeNames, offset.getValue(), relativeOffset.getValue(), factor.getValue());

                    if (nodeNameAnnotation == null) {
                        nodeNameAnnotation = new SoAnnotation();
                        separator.addChild(nodeNameAnnotation);
                    }
                    updateLabels(newNodeNames, nodeNameLabels, nodeNameAnnotation);
                }
                else if (!showNodeName.getValue() && nodeNameAnnotation != null) {
                    nodeNameAnnotation.removeAllChildren();
                    nodeNameLabels.clear();
                }

                // Stamps are stored only inside this branch, so a change seen earlier in this
                // traversal is not recorded twice.
                extractorManager.setStamps(cellNames, nodeNames);
            }
        }
    }

    /**
     * Updates the surface mesh.
     */
    public void updateSurfaceMesh(SoState state, MoMeshVizDataMapping.MeshType meshType) {
        // The last argument is true when the node has a pending change or nothing has been
        // extracted yet, as on the first traversal.
        extractorManager.extractCells(state, cellIndices, inclusiveList.getValue(), factor.getValue(), hasPendingChange() || extractorManager.getExtractedMesh() == null);
        MeXSurfaceMeshUnstructured extractedMesh = extractorManager.getExtractedMesh();

        try {
            MoSurfaceMesh surfaceMesh = (MoSurfaceMesh)separator.getChild(0);
            // The colouring scalar set is chosen by sourceNode and colorScalarSetId. An exception
            // here, including a failed cast of child 0, is printed and the representation is
            // reset.
            MeXScalardSetI scalarSet = extractorManager.getScalarSet(state, sourceNode.getValue(), colorScalarSetId.getValue(), meshContext);
            surfaceMesh.setSurfaceMesh(extractedMesh, scalarSet, meshContext);
        }
        catch (Exception e) {
            System.err.println(MoMeshVizDataMapping.decodeString(""));
            e.printStackTrace();
            resetRepresentation();
        }
    }

    /**
     * Returns null before the first successful traversal, after a reset, and when the manager
     * throws.
     */
    @Override
    public MiScalardSetI getScalarSet(SoState state, int element) {
        if (extractorManager == null) {
            System.err.println(MoMeshVizDataMapping.decodeString(""));
            return null;
        }

        try {
            return extractorManager.getScalarSetElement(state, element);
        }
        catch (Exception e) {
            System.err.println(""+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same null rules as getScalarSet, applied to vector sets.
     */
    @Override
    public MiVec3dSetI getVectorSet(SoState state, int element) {
        if (extractorManager == null) {
            System.err.println(MoMeshVizDataMapping.decodeString(""));
            return null;
        }

        try {
            return extractorManager.getVec3Set(state, element);
        }
        catch (Exception e) {
            System.err.println(""+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resets the representation.
     */
    @Override
    public void resetRepresentation() {
        // The empty catch allows child 0 to be missing or of another type. The annotation nodes
        // stay in the separator but lose all their labels.
        super.resetRepresentation();

        extractorManager = null;
        try {
            MoSurfaceMesh surfaceMesh = (MoSurfaceMesh)separator.getChild(0);
            surfaceMesh.resetRepresentation();
        }
        catch (Exception e) {}

        cellNameLabels.clear();
        if (cellNameAnnotation != null)
            cellNameAnnotation.removeAllChildren();

        nodeNameLabels.clear();
        if (nodeNameAnnotation != null)
            nodeNameAnnotation.removeAllChildren();
    }

    /**
     * Returns the extractor of the object.
     */
    public MiCellExtractIj getIjExtractor() {
        // Each typed extractor getter returns null when there is no manager, or when the manager's
        // extractor is of a different kind (the ClassCastException is caught).
        if (extractorManager == null)
            return null;

        try {
            return (MiCellExtractIj)extractorManager.getExtractor();
        }
        catch (ClassCastException exception) {
            return null;
        }
    }

    /**
     * Returns the extractor of the object.
     */
    public MiCellExtractIjk getIjkExtractor() {
        if (extractorManager == null)
            return null;

        try {
            return (MiCellExtractIjk)extractorManager.getExtractor();
        }
        catch (ClassCastException exception) {
            return null;
        }
    }

    /**
     * Returns the extractor of the object.
     */
    public MiCellExtractHexahedronIjk getHexahedronIjkExtractor() {
        if (extractorManager == null)
            return null;

        try {
            return (MiCellExtractHexahedronIjk)extractorManager.getExtractor();
        }
        catch (ClassCastException exception) {
            return null;
        }
    }

    /**
     * Returns the extractor of the object.
     */
    public MiCellExtractUnstructured getUnstructuredExtractor() {
        if (extractorManager == null)
            return null;

        try {
            return (MiCellExtractUnstructured)extractorManager.getExtractor();
        }
        catch (ClassCastException exception) {
            return null;
        }
    }

    /**
     * Returns the extracted surface mesh.
     */
    @Override
    public MiMesh getMesh() {
        // Returns the extracted surface mesh from child 0, not the input mesh. It is null when
        // child 0 cannot be read as a MoSurfaceMesh.
        try {
            MoSurfaceMesh surfaceMesh = (MoSurfaceMesh)separator.getChild(0);
            return surfaceMesh.getMesh();
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * Returns the type of the extracted surface mesh.
     */
    @Override
    public MoMeshVizDataMapping.MeshType getMeshType() {
        // Falls back to UNDEFINED_MESH on the same failure as getMesh.
        try {
            MoSurfaceMesh surfaceMesh = (MoSurfaceMesh)separator.getChild(0);
            return surfaceMesh.getMeshType();
        }
        catch (Exception exception) {
            return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        }
    }


    /**
     * Compares the lists with List.equals. When they are equal, the scene graph is left untouched,
     * which avoids rebuilding text nodes on every traversal. Each label gets its own separator
     * holding a translation and then the text, so a translation moves only its own text; for
     * example, three names give the annotation three separators of two children each.
     */
    public void updateLabels(List<MxCellExtractorManager.DisplayName> names, List<MxCellExtractorManager.DisplayName> currentNames, SoSeparator annotation) {
        if (!names.equals(currentNames)) {
            currentNames.clear();
            currentNames.addAll(names);

            annotation.removeAllChildren();
            for (MxCellExtractorManager.DisplayName name : currentNames) {
                SoTranslation translation = new SoTranslation();
                translation.translation.setValue(new SbVec3d(name.m_pos));
                SoText2 cellNodeName = new SoText2();
                cellNodeName.string.setValue(name.m_name);
                SoSeparator labelSeparator = new SoSeparator();
                labelSeparator.addChild(translation);
                labelSeparator.addChild(cellNodeName);
                annotation.addChild(labelSeparator);
            }
        }
    }

    /**
     * factor is passed both to cell extraction and to node label placement.
     */
    public SoSFFloat factor;
    /**
     * Defaults to true. It is passed to extractCells together with cellIndices.
     */
    public SoSFBool inclusiveList = new SoSFBool(this, MoMeshVizDataMapping.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD, true);
    public SoMFInt64 cellIndices = new SoMFInt64(this, MoMeshVizDataMapping.decodeString(""), SoField.FieldTypes.EXPOSED_FIELD);
    public SoSFBool showCellName;
    public SoSFBool showNodeName;
    public SoSFFloat offset;
    public SoSFBool relativeOffset;
    /**
     * Null until a traversal sees a mesh, and set back to null by resetRepresentation or after an
     * unsupported mesh type.
     */
    public MxCellExtractorManager extractorManager;

    /**
     * Each annotation node is null until its names are first shown; after that it is reused.
     */
    public SoSeparator cellNameAnnotation;
    public List<MxCellExtractorManager.DisplayName> cellNameLabels;
    public SoSeparator nodeNameAnnotation;
    public List<MxCellExtractorManager.DisplayName> nodeNameLabels;
}
