/*
 * Manages cell extraction from an unstructured mesh. It keeps the source mesh, a sorted set of
 * chosen cell ids and a reusable filter, and delegates the work to the MiCellExtractUnstructured
 * held in extractor, which a subclass constructor must assign. extractCells optionally refreshes
 * the id set from the field. It then either extracts exactly those cells or wraps them as
 * exclusions in CellFilter. After an extraction, getDisplayNames and findDisplayNames map the
 * extracted topology back to input cells to place node or cell labels, and the vector and scalar
 * methods map source data sets onto the extracted surface.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import unnamed.CellDetail;

public class MxCellExtractorUnstructuredManager<CellT extends MiCell, TopologyT extends MiTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
		extends MxCellExtractorManager {

	/**
	 * Left null here; the volume subclass constructor assigns it, and every delegating method
	 * below dereferences it, so it must be set before any of them runs.
	 */
	public MiCellExtractUnstructured extractor;
	/**
	 * Created once in the constructor and reused across calls, so its time stamp changes only when
	 * its inputs change.
	 */
	private MxCellExtractorUnstructuredManager<CellT, TopologyT, GeometryT>.CellFilter cellFilter;
	private MiMeshUnstructuredI<CellT, TopologyT, GeometryT> unstructuredMesh;
	/**
	 * A TreeSet, so ids stay sorted and duplicates collapse; cellFilter receives a copy of its
	 * contents through set, not a shared reference.
	 */
	private SortedSet<Long> cellIndices;

	@Override
	public MeXVec3dSetI getVec3Set(SoState state, int propertyIndex) {
		MiVec3dSetI srcPositions = MoVec3SetElementI.get(state, propertyIndex);

		if (srcPositions != null) {
			return extractor.extractVec3Set(srcPositions);
		}

		return null;
	}

	@Override
	public MeXScalardSetI getScalarSet(SoState state, SoNode node, int propertyIndex, CellDetail cellDetail)
			throws Exception {
		// Unlike getScalarSetElement, the source set is resolved from the node and cell detail as
		// well as the state; a null result yields null rather than an empty set.
		MiScalardSetI srcScalars = MoMeshRepresentation.resolveScalarSet(state, node, propertyIndex, cellDetail);
		if (srcScalars != null) {
			return extractor.extractScalarSet(srcScalars);
		}
		return null;
	}

	@Override
	public MiBaseExtractor getExtractor() {
		return extractor;
	}

	private void addDisplayNames(MiCell cell,
			double scale,
			double bias,
			MiStringSetI nameSet,
			List<DisplayName> result) {
		MiGeometryI geometry = unstructuredMesh.getGeometry();
		// Positions are computed relative to the cell center, so each label lies on the ray from
		// the center through its node.
		double[] cellCenter = cell.getCenter(geometry);
		int nodesCount = cell.getNumNodes();

		for (int i = 0; i < nodesCount; i++) {
			long nodeIndex = cell.getNodeIndex(i);
			double[] nodePosition = geometry.getCoord(nodeIndex);
			double vx = nodePosition[0] - cellCenter[0];
			double vy = nodePosition[1] - cellCenter[1];
			double vz = nodePosition[2] - cellCenter[2];

			// offset from the center: bias times the center-to-node vector plus scale along its direction
			double norm = Math.sqrt(vx * vx + vy * vy + vz * vz);
			// Example: center (0,0,0), node (3,4,0), bias 1, scale 0.5 gives norm 5 and s = 1 +
			// 0.5/5 = 1.1, putting the label at (3.3,4.4,0), which is 5.5 from the center, i.e. 1
			// x 5 + 0.5.
			double s = bias + scale / norm;
			vx *= s;
			vy *= s;
			vz *= s;

			double[] displayPos = { vx + cellCenter[0], vy + cellCenter[1], vz + cellCenter[2] };
			// Names are looked up by the global node index, so a node shared by two cells gets one
			// label per cell, each offset from its own cell center.
			result.add(new DisplayName(nameSet.get(nodeIndex), displayPos));
		}
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCells(
			SoState state,
			SoMFInt64 cellIds,
			boolean byIndices,
			double cellShrinkScale,
			boolean updateCellIds) {
		// The filter is read from the state on every call; in index mode it goes straight to the
		// extractor, otherwise it is combined with the id set.
		MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);

		// When updateCellIds is false, the ids from the previous setCellIds call are reused.
		if (updateCellIds) {
			setCellIds(cellIds);
		}
		if (byIndices) {
			// With byIndices the ids in cellIndices are the cells to extract; in the other branch
			// the same ids become cells to exclude, because CellFilter.acceptCell rejects any id
			// it holds.
			return extractor.extractCell(cellIndices, cellShrinkScale, filter);
		} else {
			cellFilter.set(cellIndices, filter);
			return extractor.extractCell(cellShrinkScale, cellFilter);
		}
	}

	@Override
	public List<DisplayName> getDisplayNames(MiStringSet nodeNames,
			float cellDisplayNameScale,
			boolean relativeSize,
			double cellDisplayNameBias) {
		MeXSurfaceMeshUnstructured extractedMesh = getExtractedMesh();
		List<DisplayName> result = new ArrayList<DisplayName>();

		if (extractedMesh != null) {
			MiStringSetI nameSet = null;
			if (nodeNames == null) {
				// With no names supplied, a default string set is used; a non-null argument must
				// be an MiStringSetI, or the cast throws ClassCastException.
				nameSet = new DefaultStringSetI();
			} else {
				nameSet = (MiStringSetI) nodeNames;
			}
			MiTopologyExplicitI<CellT> topology = unstructuredMesh.getTopology();
			MiGeometryI geometry = unstructuredMesh.getGeometry();

			MeXTopologyI extractedTopology = (MeXTopologyI) extractedMesh.getTopology();
			long cellCount = extractedTopology.getNumCells();

			long previousId = -1;
			// Used to skip consecutive extracted cells that come from the same input cell
			for (int i = 0; i < cellCount; i++) {
				// Maps the extracted cell back to its input cell. Only consecutive repeats are
				// skipped, so an input cell that reappears after a different one is labelled
				// again.
				long cellIndex = extractedTopology.getInputCellIdI(i);

				if (previousId != cellIndex) {
					MiCell cell = topology.getCell(cellIndex);

					// Example: scale 0.2 with a relative size of 0.5 gives 0.1; when relativeSize
					// is false, the raw scale is used for every cell.
					double scale = relativeSize ? cellDisplayNameScale * cell.getRelativeSize(geometry) : cellDisplayNameScale;

					addDisplayNames(cell, scale, cellDisplayNameBias, nameSet, result);
					previousId = cellIndex;
				}
			}
		}
		return result;
	}

	/**
	 * Replaces rather than merges the stored ids, and an empty field leaves the set empty.
	 * Example: values {5, 2, 5} store {2, 5}.
	 */
	public void setCellIds(SoMFInt64 cellIds) {
		cellIndices.clear();

		if (cellIds.getNum() > 0) {
			long[] indices = cellIds.getValues(0);
			for (int i = 0; i < indices.length; i++) {
				cellIndices.add(indices[i]);
			}
		}
	}

	@Override
	public MiStringSet getNodeStringSet(SoState state) {
		return MxAttributesManager.getStringSetI(state, DataBinding.PER_NODE);
	}

	@Override
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtractedMesh() {
		return extractor.getExtract();
	}

	@Override
	public List<DisplayName> findDisplayNames(MiStringSet cellNames) {
		MeXSurfaceMeshUnstructured extractedMesh = getExtractedMesh();
		List<DisplayName> result = new ArrayList<DisplayName>();

		if (extractedMesh != null) {
			MiStringSetI nameSet = null;
			if (cellNames == null) {
				nameSet = new DefaultStringSetI();
			} else {
				nameSet = (MiStringSetI) cellNames;
			}
			MiTopologyExplicitI<CellT> topology = unstructuredMesh.getTopology();
			MiGeometryI geometry = unstructuredMesh.getGeometry();

			MeXTopologyI extractedTopology = (MeXTopologyI) extractedMesh.getTopology();
			long cellCount = extractedTopology.getNumCells();

			// Used to skip consecutive extracted cells that come from the same input cell
			long previousId = -1;

			for (int i = 0; i < cellCount; i++) {
				long cellIndex = extractedTopology.getInputCellIdI(i);
				if (previousId != cellIndex) {
					MiCell cell = topology.getCell(cellIndex);
					// Unlike getDisplayNames, this places one label per input cell at the cell
					// center, keyed by the input cell index instead of node indices.
					result.add(new DisplayName(nameSet.get(cellIndex), cell.getCenter(geometry)));
					previousId = cellIndex;
				}
			}
		}
		return result;
	}

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		extractor.setExtractorCallback(callback);
	}

	public MxCellExtractorUnstructuredManager(MiMesh mesh) {
		// Unchecked cast: a mesh that is not an MiMeshUnstructuredI fails at first use of the
		// field with ClassCastException.
		this.unstructuredMesh = (MiMeshUnstructuredI<CellT, TopologyT, GeometryT>) mesh;
		this.cellIndices = new TreeSet<Long>();
		this.cellFilter = new CellFilter();
	}

	@Override
	public MeXScalardSetI getScalarSetElement(SoState state, int propertyIndex) {
		// Reads the set from the state element only, without the node and cell detail resolution
		// that getScalarSet performs.
		MiScalardSetI srcScalars = MoScalarSetElementI.get(state, propertyIndex);
		if (srcScalars != null) {
			return extractor.extractScalarSet(srcScalars);
		}
		return null;
	}

	@Override
	public MiStringSet getCellStringSet(SoState state) {
		return MxAttributesManager.getStringSetI(state, DataBinding.PER_CELL);
	}

	// Combines the user cell filter with a set of excluded cells
	class CellFilter implements MiCellFilterI {

		/**
		 * Holds a copy of the ids passed to set; any id here is rejected regardless of the user
		 * filter.
		 */
		private SortedSet<Long> excludedCells;
		private MiCellFilter filter = null;
		private MiCellFilterI filterI = null;
		/**
		 * stamp is the value getTimeStamp reports; lastFilterStamp remembers the wrapped filter's
		 * last seen stamp, so a change there also refreshes stamp.
		 */
		private long stamp;
		private long lastFilterStamp;

		public CellFilter() {
			this.excludedCells = new TreeSet<Long>();
			this.lastFilterStamp = MxTimeStamp.getTimeStamp();
			this.stamp = MxTimeStamp.getTimeStamp();
		}

		/**
		 * Sort out if the cell should be generated or not
		 */
		@Override
		public boolean acceptCell(long cellId) {
			// A null user filter accepts every cell, leaving the exclusion set to decide. Example:
			// excluded {2, 5} and no filter accepts 3 and rejects 5.
			return (filterI == null || filterI.acceptCell(cellId)) && !excludedCells.contains(cellId);
		}

		private <T extends Comparable<T>> void updateSet(SortedSet<T> oldSet, SortedSet<T> newSet) {
			// Copies only when the contents differ, so calling set again with equal ids keeps the
			// old stamp and the filter reads as unchanged.
			if (!oldSet.equals(newSet)) {
				oldSet.clear();
				oldSet.addAll(newSet);
				stamp = MxTimeStamp.getTimeStamp();
			}
		}

		/**
		 * Update the user filter and the set of excluded cells
		 */
		public void set(SortedSet<Long> cellIds, MiCellFilterI filterI) {
			// Both references point to the same object: filterI decides acceptance, and filter is
			// only read for its time stamp.
			this.filter = filterI;
			this.filterI = filterI;
			updateSet(excludedCells, cellIds);
		}

		@Override
		public long getTimeStamp() {
			// A null wrapped filter is represented as -1, so switching between no filter and a
			// filter counts as a change and yields a new stamp.
			long mainFilterStamp = this.filter == null ? -1 : this.filter.getTimeStamp();
			if (mainFilterStamp != lastFilterStamp) {
				stamp = MxTimeStamp.getTimeStamp();
				lastFilterStamp = mainFilterStamp;
			}
			return stamp;
		}
	}
}
