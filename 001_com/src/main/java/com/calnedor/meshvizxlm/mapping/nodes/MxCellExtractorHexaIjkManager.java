/*
 * Manages a cell extractor over an explicit IJK hexahedron volume mesh and derives labels and data
 * sets for the extracted cells. Data requests are routed by the data binding in the state.
 * Per-cell sets go to the base class, per-node sets are taken as I-indexed input sets and passed
 * through the hexahedron extractor, and any other binding raises an exception. Labels are built
 * either as one centroid label per chosen input cell or as eight corner-node labels pushed away
 * from the centroid. The extractor is created in the constructor and used by the data methods.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

import unnamed.CellCorners;
import unnamed.CellDetail;
import unnamed.IjkCellIndexer;

/**
 * This code implements classes for MeshViz XLM.
 */
public class MxCellExtractorHexaIjkManager<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends MxCellExtractorIjkManager {

    /**
     * The input mesh; its topology and geometry supply cell corners and node coordinates, while
     * the chosen cells come from the extracted mesh.
     */
    private MiVolumeMeshHexahedronIjk<T, G> volumeMesh;

    @Override
    public MiStringSet getNodeStringSet(SoState state) {
        // Node labels are looked up in an I-indexed string set, since hexahedron nodes here are
        // addressed by a single node id.
        return MxAttributesManager.getStringSetI(state, DataBinding.PER_NODE);
    }

    @Override
    public List<MxCellExtractorManager.DisplayName> findDisplayNames(MiStringSet stringSet) {
        MeXSurfaceMeshUnstructured mesh = getExtractedMesh();
        List<MxCellExtractorManager.DisplayName> displayNames = new ArrayList<MxCellExtractorManager.DisplayName>();
        if (mesh != null) {
            MiStringSetIjk nameSet;
            if (stringSet == null)
                nameSet = new MxCellExtractorManager.DefaultStringSetIjk();
            else
                nameSet = (MiStringSetIjk)stringSet;
            MiHexahedronTopologyExplicitIjk topology = volumeMesh.getTopology();
            MiGeometryI geometry = volumeMesh.getGeometry();
            IjkCellIndexer indexer = new IjkCellIndexer(topology.getNumCellsI(), topology.getNumCellsJ());
            MeXTopologyI extractedTopology = (MeXTopologyI)mesh.getTopology();
            long numExtractedCells = extractedTopology.getNumCells();
            // One CellCorners and one ijk array serve every cell; both are refilled for each new
            // input cell.
            CellCorners cellCorners = new CellCorners();
            long currentCellId;
            int[] ijk = new int[3];
            long previousCellId = -1;
            for (int cellIdx = 0; cellIdx < numExtractedCells ; ++cellIdx) {
                currentCellId = extractedTopology.getInputCellIdI(cellIdx);
                // Consecutive extracted cells from the same input cell yield a single label;
                // non-adjacent repeats are labelled again.
                if (previousCellId != currentCellId) {
                    indexer.getIjk(currentCellId, ijk);
                    cellCorners.init(topology, ijk);
                    // The label is chosen by the cell's (i, j, k) and placed at the centroid of
                    // its corners.
                    displayNames.add(new MxCellExtractorManager.DisplayName(nameSet.get(ijk[0], ijk[1], ijk[2]), cellCorners.centroid(geometry)));
                    previousCellId = currentCellId;
                }
            }
        }

        return displayNames;
    }

    @Override
    public MeXScalardSetI getScalarSetElement(SoState state, int attributeIndex) throws Exception {
        MeXScalardSetI scalarSet = null;
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL)
            scalarSet = super.getScalarSetElement(state, attributeIndex);
        else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
            MiScalardSetI inputScalarSet = MoScalarSetElementI.get(state, attributeIndex);
            if (inputScalarSet != null)
                scalarSet = ((MiCellExtractHexahedronIjk)ijkExtractor).extractScalarSet(inputScalarSet);
        }
        else
            throw new Exception(MoMeshRepresentationDetail.A(""));

        return scalarSet;
    }

    @Override
    public MeXVec3dSetI getVec3Set(SoState state, int attributeIndex) throws Exception {
        MeXVec3dSetI vec3Set = null;
        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
        // Same routing as getScalarSetElement for vector sets; only a binding that is neither
        // PER_CELL nor PER_NODE throws.
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL)
            vec3Set = super.getVec3Set(state, attributeIndex);
        else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
            MiVec3dSetI inputVec3Set = MoVec3SetElementI.get(state, attributeIndex);
            if (inputVec3Set != null)
                vec3Set = ((MiCellExtractHexahedronIjk)ijkExtractor).extractVec3Set(inputVec3Set);
        }
        else
            throw new Exception(MoMeshVizDataMapping.A(""));

        return vec3Set;
    }

    @Override
    public MeXScalardSetI getScalarSet(SoState state, SoNode node, int scalarSetId, CellDetail cellDetail) throws Exception {
        MeXScalardSetI scalarSet = null;

        MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
        if (dataBinding == MoDataBinding.DataBinding.PER_CELL)
            scalarSet = super.getScalarSet(state, node, scalarSetId, cellDetail);
        else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
            // Here the per-node input set is resolved from the node, the set id and the cell
            // detail instead of being read by index from the element.
            MiScalardSetI inputScalarSet = MoMeshRepresentation.resolveScalarSet(state, node, scalarSetId, cellDetail);
            if (inputScalarSet != null)
                scalarSet = ((MiCellExtractHexahedronIjk)ijkExtractor).extractScalarSet(inputScalarSet);
        }
        else
            throw new Exception(MoMeshVizDataMapping.A(""));

        return scalarSet;
    }

    @Override
    public List<MxCellExtractorManager.DisplayName> getDisplayNames(MiStringSet stringSet, float offset, boolean useDynamicSize, double factor) {
        MeXSurfaceMeshUnstructured mesh = getExtractedMesh();
        List<MxCellExtractorManager.DisplayName> displayNames = new ArrayList<MxCellExtractorManager.DisplayName>();
        if (mesh != null) {
            MiStringSetI nameSet;
            if (stringSet == null)
                nameSet = new MxCellExtractorManager.DefaultStringSetI();
            else
                nameSet = (MiStringSetI)stringSet;
            MiHexahedronTopologyExplicitIjk topology = volumeMesh.getTopology();
            MiGeometryI geometry = volumeMesh.getGeometry();
            IjkCellIndexer indexer = new IjkCellIndexer(topology.getNumCellsI(), topology.getNumCellsJ());
            MeXTopologyI extractedTopology = (MeXTopologyI)mesh.getTopology();
            long numExtractedCells = extractedTopology.getNumCells();
            CellCorners cellCorners = new CellCorners();
            long currentCellId;
            int[] ijk = new int[3];
            long previousCellId = -1;
            double actualOffset;
            for (int cellIdx = 0; cellIdx < numExtractedCells ; ++cellIdx) {
                currentCellId = extractedTopology.getInputCellIdI(cellIdx);
                if (previousCellId != currentCellId) {
                    indexer.getIjk(currentCellId, ijk);
                    cellCorners.init(topology, ijk);
                    actualOffset = offset;
                    if (useDynamicSize) {
                        // With useDynamicSize the offset is scaled by each cell's corner-based
                        // size, so the label distance grows with the cell.
                        actualOffset *= cellCorners.size(geometry);
                    }
                    addDisplayNames(cellCorners, actualOffset, factor, nameSet, displayNames);
                    previousCellId = currentCellId;
                }
            }
        }

        return displayNames;
    }

    private void addDisplayNames(CellCorners corners, double offset, double factor, MiStringSetI stringSet, List<MxCellExtractorManager.DisplayName> displayNames) {
        MiGeometryI geometry = volumeMesh.getGeometry();
        double[] pointCoords;
        // The centroid is computed once per cell and shared by all eight corners.
        double[] centroid = corners.centroid(geometry);
        for (int nodeIdx = 0 ; nodeIdx < 8 ; ++nodeIdx) {
            // A corner index from 0 to 7 gives a node id of the input geometry, used for both the
            // coordinate lookup and the label lookup.
            long nodeId = corners.nodeId(nodeIdx);
            pointCoords = geometry.getCoord(nodeId);
            double dx = pointCoords[0] - centroid[0];
            double dy = pointCoords[1] - centroid[1];
            double dz = pointCoords[2] - centroid[2];
            // The corner ends at distance factor times its original distance plus offset from the
            // centroid; a distance of 4 with factor 1.5 and offset 1 gives coefficient 1.75 and a
            // distance of 7.
            double amplificationCoef = factor + offset / Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx *= amplificationCoef;
            dy *= amplificationCoef;
            dz *= amplificationCoef;
            double[] correctedCoords = new double[]{dx + centroid[0], dy + centroid[1], dz + centroid[2]};
            String nodeLabel = stringSet.get(nodeId);
            displayNames.add(new MxCellExtractorManager.DisplayName(nodeLabel, correctedCoords));
        }
    }

    public MxCellExtractorHexaIjkManager(final MiVolumeMeshHexahedronIjk<T, G> volumeMesh) {
        this.volumeMesh = volumeMesh;
        // ijkExtractor is the base-class field; the casts to MiCellExtractHexahedronIjk in this
        // class rely on it being created here.
        ijkExtractor = MiCellExtractHexahedronIjk.getNewInstance(volumeMesh);
    }
}
