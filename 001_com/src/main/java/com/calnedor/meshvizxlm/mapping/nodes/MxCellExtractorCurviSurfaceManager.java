/*
 * Places text labels over a curvilinear surface mesh for the cells chosen by a cell extractor.
 * Node and cell labels come from IJ string sets bound per node or per cell, and each labelling
 * method falls back to a default IJ string set when none is given. findDisplayNames puts one label
 * at the centroid of each chosen input cell, while getDisplayNames labels the four corner nodes of
 * each chosen cell, pushed outward from the centroid by addDisplayNames. Both read the extracted
 * mesh from the base class and return an empty list when there is none.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

import unnamed.CellGeometry;
import unnamed.IjCellIndexer;

public class MxCellExtractorCurviSurfaceManager<Topology extends MiTopologyIj, Geometry extends MiGeometryIj> extends MxCellExtractorIjManager {

    private MiSurfaceMeshCurvilinear<Topology, Geometry> surfaceMesh;

    @Override
    public MiStringSet getNodeStringSet(SoState state) {
        return MxAttributesManager.getStringSetIj(state, DataBinding.PER_NODE);
    }

    @Override
    public MiStringSet getCellStringSet(SoState state) {
        return MxAttributesManager.getStringSetIj(state, DataBinding.PER_CELL);
    }

    @Override
    public List<MxCellExtractorManager.DisplayName> findDisplayNames(MiStringSet stringSet) {
        MeXSurfaceMeshUnstructured mesh = getExtractedMesh();
        List<MxCellExtractorManager.DisplayName> displayNames = new ArrayList<>();
        if (mesh != null) {
            MiStringSetIj nameSet;
            if (stringSet == null)
                nameSet = new MxCellExtractorManager.DefaultStringSetIj();
            else
                nameSet = (MiStringSetIj)stringSet;
            // Labels refer to the input curvilinear mesh, so topology and geometry come from
            // surfaceMesh, while the list of chosen cells comes from the extracted mesh.
            MiTopologyIj topology = surfaceMesh.getTopology();
            MiGeometryIj geometry = surfaceMesh.getGeometry();
            IjCellIndexer indexer = new IjCellIndexer(topology.getNumCellsI());
            MeXTopologyI extractedTopology = (MeXTopologyI)mesh.getTopology();
            long numExtractedCells = extractedTopology.getNumCells();
            long currentCellId;
            // Eight longs hold the four (i, j) node pairs of a cell, and twelve doubles hold the
            // xyz coordinates of those four nodes.
            long[] cellNodes = new long[8];
            double[] cellCoords = new double[12];
            long previousCellId = -1;
            for (int cellIdx = 0; cellIdx < numExtractedCells ; ++cellIdx) {
                currentCellId = extractedTopology.getInputCellIdI(cellIdx);
                // Several extracted cells can come from one input cell; only consecutive repeats
                // are skipped, so input ids 5, 5, 7, 5 give labels for 5, 7 and 5.
                if (previousCellId != currentCellId) {
                    long i = indexer.getI(currentCellId);
                    long j = indexer.getJ(currentCellId);
                    CellGeometry.getCellNodes(i, j, cellNodes);
                    CellGeometry.getCellCoords(cellNodes, geometry, cellCoords);
                    double[] cellCentroid = new double[3];
                    CellGeometry.getCentroid(cellCoords, cellCentroid);
                    String cellLabel = nameSet.get(i, j);
                    displayNames.add(new MxCellExtractorManager.DisplayName(cellLabel, cellCentroid));
                    previousCellId = currentCellId;
                }
            }
        }

        return displayNames;
    }

    @Override
    public List<MxCellExtractorManager.DisplayName> getDisplayNames(MiStringSet stringSet, float offset, boolean useDynamicSize, double factor) {
        MeXSurfaceMeshUnstructured mesh = getExtractedMesh();
        List<MxCellExtractorManager.DisplayName> displayNames = new ArrayList<>();
        if (mesh != null) {
            MiStringSetIj nameSet;
            if (stringSet == null)
                nameSet = new MxCellExtractorManager.DefaultStringSetIj();
            else
                nameSet = (MiStringSetIj)stringSet;
            MiTopologyIj topology = surfaceMesh.getTopology();
            MiGeometryIj geometry = surfaceMesh.getGeometry();
            IjCellIndexer indexer = new IjCellIndexer(topology.getNumCellsI());
            MeXTopologyI extractedTopology = (MeXTopologyI)mesh.getTopology();
            long numExtractedCells = extractedTopology.getNumCells();
            long currentCellId;
            long previousCellId = -1;
            double actualOffset;
            for (int cellIdx = 0; cellIdx < numExtractedCells ; ++cellIdx) {
                currentCellId = extractedTopology.getInputCellIdI(cellIdx);
                if (previousCellId != currentCellId) {
                    long i = indexer.getI(currentCellId);
                    long j = indexer.getJ(currentCellId);
                    // The offset is reset for each cell; with useDynamicSize it is multiplied by
                    // that cell's size, so an offset of 0.1 on a cell of size 20 becomes 2.
                    actualOffset = offset;
                    if (useDynamicSize) {
                        actualOffset *= CellGeometry.getCellSize(i, j, geometry);
                    }
                    addDisplayNames(i, j, actualOffset, factor, nameSet, displayNames);
                    previousCellId = currentCellId;
                }
            }
        }

        return displayNames;
    }

    private void addDisplayNames(long i, long j, double offset, double factor, MiStringSetIj stringSet, List<MxCellExtractorManager.DisplayName> displayNames) {
        MiGeometryIj geometry = surfaceMesh.getGeometry();
        long[] cellNodes = new long[8];
        CellGeometry.getCellNodes(i, j, cellNodes);
        double[] cellCoords = new double[12];
        CellGeometry.getCellCoords(cellNodes, geometry, cellCoords);
        double[] centroid = new double[3];
        CellGeometry.getCentroid(cellCoords, centroid);
        double[] pointCoords;
        // cellNodes holds (i, j) pairs, so each iteration consumes two entries
        for (int nodeIdx = 0 ; nodeIdx < 8 ; ++nodeIdx) {
            long nodeI = cellNodes[nodeIdx++];
            long nodeJ = cellNodes[nodeIdx];
            pointCoords = geometry.getCoord(nodeI, nodeJ);
            double dx = pointCoords[0] - centroid[0];
            double dy = pointCoords[1] - centroid[1];
            double dz = pointCoords[2] - centroid[2];
            // Each node is moved along the centroid-to-node direction so that its distance from
            // the centroid becomes factor times the original distance plus offset; a distance of 2
            // with factor 1 and offset 0.5 gives coefficient 1.25 and a distance of 2.5.
            double amplificationCoef = factor + offset / Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx *= amplificationCoef;
            dy *= amplificationCoef;
            dz *= amplificationCoef;
            double[] correctedCoords = new double[]{dx + centroid[0], dy + centroid[1], dz + centroid[2]};
            String nodeLabel = stringSet.get(nodeI, nodeJ);
            displayNames.add(new MxCellExtractorManager.DisplayName(nodeLabel, correctedCoords));
        }
    }

    public MxCellExtractorCurviSurfaceManager(final MiSurfaceMeshCurvilinear<Topology, Geometry> surfaceMesh) {
        this.surfaceMesh = surfaceMesh;
        // ijExtractor is the base class's extractor field, created here for the same mesh whose
        // dimensions are used above to decode the extracted cells' input ids.
        ijExtractor = MiCellExtractIj.getNewInstance(surfaceMesh);
    }
}
