/*
 * Extracts cells from a vertex hexahedron IJK volume mesh through an MiCellExtractIjk that the
 * constructor creates and stores in the inherited ijkExtractor. Only cell labels are supported:
 * the node string set is always null and node display names are always an empty list.
 * findDisplayNames maps each extracted cell back to its input (i, j, k) cell, computes that
 * hexahedron's center and pairs the center with the name stored for those indices.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;

import unnamed.HexaCellCenter;
import unnamed.IjkCellIndexer;

public class MxCellExtractorVertexHexaIjkManager<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
		extends MxCellExtractorIjkManager {

	private MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh;

	@Override
	public MiStringSet getNodeStringSet(SoState state) { return null; }

	@Override
	public List<DisplayName> getDisplayNames(MiStringSet nodeNames,
			float cellDisplayNameScale,
			boolean relativeSize,
			double cellDisplayNameBias) {
		return new ArrayList<DisplayName>();
	}

	@Override
	public List<DisplayName> findDisplayNames(MiStringSet cellNames) {
		MeXSurfaceMeshUnstructured	extractedMesh = getExtractedMesh();
		List<DisplayName> result = new ArrayList<DisplayName>();

		if (extractedMesh != null) {
			MiStringSetIjk		nameSet = null;
			if (cellNames == null) {
				// With no names supplied, a default IJK string set is used; a non-null argument
				// must be an MiStringSetIjk, or the cast throws ClassCastException.
				nameSet = new DefaultStringSetIjk();
			} else {
				nameSet = (MiStringSetIjk)cellNames;
			}
			MiTopologyIjk		topology = volumeMesh.getTopology();
			MiGeometryHexahedronIjk geometry = volumeMesh.getGeometry();

			IjkCellIndexer indexer = new IjkCellIndexer(topology.getNumCellsI(), topology.getNumCellsJ());

			MeXTopologyI		extractedTopology = (MeXTopologyI)extractedMesh.getTopology();
			long				cellCount = extractedTopology.getNumCells();

			// The center helper and the ijk array are reused for every cell rather than allocated
			// on each iteration.
			HexaCellCenter cellCenter = new HexaCellCenter();
			int		[]ijk = new int[3];

			long previousId = -1;
			for (int i = 0; i < cellCount; i++) {
				long cellIndex = extractedTopology.getInputCellIdI(i);

				// Consecutive extracted cells from the same input cell get a single label; an
				// input cell that reappears later is labelled again.
				if (previousId != cellIndex) {
					// convert the flat input cell index into its (i, j, k) indices
					indexer.getIjk(cellIndex, ijk);
					cellCenter.compute(geometry, ijk[0], ijk[1], ijk[2]);
					result.add(new DisplayName(nameSet.get(ijk[0], ijk[1], ijk[2]), cellCenter.getCenter()));
					previousId = cellIndex;
				}
			}
		}
		return result;
	}

	public MxCellExtractorVertexHexaIjkManager(MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh) {
		this.volumeMesh = volumeMesh;
		this.ijkExtractor =  MiCellExtractIjk.getNewInstance(volumeMesh);
	}
}
