/*
 * Keeps a line-mesh outline of the current mesh in step with the traversal state. On each
 * traversal, traverseAction reads the mesh info and clears state when the mesh is new. It builds
 * an MxOutlineExtractorManager once per mesh and then calls updateOutline. updateOutline runs the
 * extraction through an MxExtractionThread when threads are on and an IJK extractor exists, and
 * otherwise runs it synchronously through extractOutline; either way the resulting mesh and
 * scalars go into the lineMesh child. The getters and data-set queries return null while
 * outlineExtractor is unset, and resetRepresentation clears it so a later traversal rebuilds it.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIj;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.outline.MiOutlineExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.CellDetail;
import unnamed.ElementEnabler;

/**
 * Node to hold the outline of a mesh as a line mesh.
 */
public class MoMeshOutline extends MoMeshRepresentation {

	/**
	 * Creates a MoMeshOutline node with a default line mesh visible.
	 */
	public MoMeshOutline() {
		// insert line mesh in this
		separator.insertChild(lineMesh, 0);
		// default extractor
		outlineExtractor = null;
		// use Extractor Thread
		if (useThreads)
			extractionThread = new MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>() {

				// Called through the extraction thread; it forwards to extractOutlineMesh, so the
				// work uses the filter, data set and ranges given in the thread's inputs.
				@Override
				public MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>.ExtractionResults launchExtraction(
						MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>.ProgressIndicator progress,
						MiCellFilter filter, MiDataSet dataSet, long begin[],
						long end[]) throws Exception {
					return extractOutlineMesh(progress, filter, dataSet, begin,
							end);

				}

				@Override
				public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> cloneExtractedMesh() {
					// Reads outlineExtractor when called and returns the manager's current line
					// mesh, so it depends on that field being set at that moment.
					return outlineExtractor.getLineMesh();
				}

				@Override
				public void updateNode() {
					// Marks the node as changed so a later traversal picks up the finished
					// asynchronous result.
					touch();
				}
			};
		else
			extractionThread = null;
	}

	/**
	 * Returns outline extractor for IJK grids.
	 * 
	 * @return may return null if not defined.
	 */
	public MiOutlineExtractIjk getIjkExtractor() {
		// These getters return null until traverseAction has built the manager for a non-null
		// mesh, and again after any resetRepresentation.
		if (outlineExtractor == null)
			return null;
		else
			return outlineExtractor.getIjkExtractor();
	}

	/**
	 * Returns outline extractor for IJ grids.
	 * 
	 * @return may return null if not defined.
	 */
	public MiOutlineExtractIj getIjExtractor() {
		if (outlineExtractor == null)
			return null;
		else
			return outlineExtractor.getIjExtractor();
	}

	/**
	 * Returns outline extractor for IJK grids made of hexahedron.
	 * 
	 * @return may return null if not defined.
	 */
	public MiOutlineExtractHexahedronIjk getHexahedronIjkExtractor() {
		if (outlineExtractor == null)
			return null;
		else
			return outlineExtractor.getHexahedronIjkExtractor();
	}

	/** Returns outline extractor for unstructured meshes. */
	public MiOutlineExtractUnstructured getUnstructuredExtractor() {
		if (outlineExtractor == null)
			return null;
		else
			return outlineExtractor.getUnstructuredExtractor();
	}

	/** Compute outline extraction. */
	public void extractOutline(SoState state,
			MoMeshVizDataMapping.MeshType meshType) {
		// Starts null so that a failure in the first block leaves nothing to display and the
		// second block is skipped.
		MeXLineMeshUnstructured lmesh = null;
		try {
			// The cell filter comes from the traversal state, so the outline follows the filter
			// active for this action.
			MiCellFilter filter = outlineExtractor.getCellFilter(state);
			lmesh = outlineExtractor.getOutlineLineMesh(filter);
		} catch (Exception e) {
			System.err.println("MoMeshOutline.extractOutline\n"
					+ e.getMessage());
			e.printStackTrace();
			// This also clears outlineExtractor; because lmesh stays null, the block below never
			// uses the cleared manager.
			this.resetRepresentation();
		}
		// is there an available outline
		if (lmesh != null)
			try {
				// Scalars are requested only once a line mesh exists, using this node's source and
				// color set fields and the context built for the current mesh.
				MeXScalardSetI scalars = outlineExtractor
						.getOutlineScalarDataSet(state, sourceNode.getValue(),
								colorScalarSetId.getValue(), meshContext);
				lineMesh.setUnstructuredMesh(lmesh, scalars, meshContext);
			} catch (Exception e) {
				System.err.println(ElementEnabler.unmaskString(""));
				System.err.println(e.getMessage());
				e.printStackTrace();
				resetRepresentation();
			}
	}

	/**
	 * Created in the constructor only when useThreads is set, otherwise null; the threaded paths
	 * below assume it exists.
	 */
	private MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>> extractionThread;

	private MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>.ExtractionResults extractOutlineMesh(
			MxExtractionThread<?>.ProgressIndicator progress,
			MiCellFilter filter, MiDataSet dataSet, long begin[], long end[])
			throws Exception {
		// The results object is an inner instance of extractionThread, so this method needs the
		// thread to be present.
		MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>.ExtractionResults results = extractionThread.new ExtractionResults();
		// The callback and cell ranges are pushed to the manager before getOutlineLineMesh runs.
		outlineExtractor.setExtractorCallback(progress);
		outlineExtractor.setCellRanges(begin, end);
		results.mesh = outlineExtractor.getOutlineLineMesh(filter);
		// With no outline there is nothing to colour, so the scalar set is left null instead of
		// being queried.
		if (results.mesh != null)
			results.scalarSet = outlineExtractor.getOutlineScalarSet(dataSet);
		else
			results.scalarSet = null;
		return results;
	}

	/** Asynchronous Extraction Call. */
	private void extractOutlineAsync(SoState state,
			MxAttributesManager.Mesh meshInfo) {
		try {
			MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>.ExtractionInputs extractionInputs = extractionThread.new ExtractionInputs();
			extractionInputs.filter = outlineExtractor.getCellFilter(state);
			// The data set is gathered here on the calling side; extractOutlineMesh later turns it
			// into the scalar set.
			extractionInputs.dataSet = outlineExtractor.getDataSet(state,
					sourceNode.getValue(), colorScalarSetId.getValue(),
					meshContext);
			extractionInputs.callback = extractorCallback;
			// Ranges are copied from meshInfo only when the manager reports they need updating;
			// otherwise they stay unset and run receives false.
			boolean useRange = outlineExtractor.needsCellRangeUpdate(meshInfo);
			if (useRange) {
				extractionInputs.beginRange = meshInfo.begin;
				extractionInputs.endRange = meshInfo.end;
			}
			MxExtractionThread<MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>>.ExtractionResults extractionResults = extractionThread
					.run(extractionInputs, useRange);
			// run may return null or a result without a mesh; in both cases lineMesh keeps what it
			// already shows.
			if (extractionResults != null && extractionResults.mesh != null)
				lineMesh.setUnstructuredMesh(
						(MeXLineMeshUnstructured) extractionResults.mesh,
						extractionResults.scalarSet, meshContext);
		} catch (Exception e) {
			System.err.println("MoMeshOutline.extractOutline\n"
					+ e.getMessage());
			e.printStackTrace();
			this.resetRepresentation();
		}
	}

	/** Updates the outline. */
	public void updateOutline(SoState state,
			MxAttributesManager.Mesh meshInfo) {
		// threaded or default
		if (useThreads
				&& outlineExtractor.getIjkExtractor() != null)
			extractOutlineAsync(state, meshInfo);
		else {
			// linkages
			outlineExtractor.setExtractorCallback(extractorCallback);
			// On the synchronous path the callback and the cell range from meshInfo are set on the
			// manager before extractOutline reads them.
			outlineExtractor.updateCellRange(meshInfo);
			extractOutline(state, meshInfo.meshType);
		}
	}

	@Override
	public void resetRepresentation() {
		super.resetRepresentation();
		// Dropping the manager makes the next traversal with a mesh create a fresh one.
		outlineExtractor = null;
		lineMesh.resetRepresentation();
	}

	public MxOutlineExtractorManager outlineExtractor;

	public MoLineMesh lineMesh = new MoLineMesh();

	@Override
	public MiMesh getMesh() {
		// lineMesh is assigned at its declaration, so it can only be null here after the public
		// field is reassigned.
		if (lineMesh == null)
			return null;
		return lineMesh.getMesh();
	}

	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		if (lineMesh == null)
			return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		return lineMesh.getMeshType();
	}

	/**
	 * Computes outline extraction for the current mesh.
	 */
	@Override
	public void traverseAction(SoAction action) {
		// states
		SoState state = action.getState();
		// meshInfo.newMesh marks a change of mesh since the previous traversal.
		MxAttributesManager.Mesh meshInfo = attributes.getMeshInfo(state);
		if (meshInfo.newMesh) {
			if (useThreads) {
				// This path resets the thread and drops the manager but skips
				// this.resetRepresentation, so lineMesh keeps its last outline until a new result
				// arrives; the unthreaded branch clears it.
				extractionThread.reset();
				super.resetRepresentation();
				outlineExtractor = null;
			} else
				this.resetRepresentation();
			// context of the new mesh
			meshContext = CellDetail.create(meshInfo.mesh, meshInfo.meshType);
		}
		// A null mesh falls to the else branch, which clears the whole representation.
		if (meshInfo.mesh != null) {
			// must first activate resources for this action
			if (outlineExtractor == null)
				try {
					// For a mesh type the manager cannot handle, this throws
					// UnsupportedOperationException; the catch resets, which leaves the field null
					// so updateOutline is skipped.
					outlineExtractor = new MxOutlineExtractorManager(
							meshInfo.mesh, meshInfo.meshType);
				} catch (UnsupportedOperationException e) {
					System.err
							.println(MoMeshRepresentationDetail.unmaskString(""));
					this.resetRepresentation();
				}
			if (outlineExtractor != null)
				this.updateOutline(state, meshInfo);
		} else
			this.resetRepresentation();
	}

	@Override
	public MiVec3dSetI getVectorSet(SoState state, int elt) {
		// Without a manager no vector set can be built, so a message is printed and null is
		// returned.
		if (outlineExtractor == null) {
			System.err.println(ElementEnabler.unmaskString(""));
			return null;
		}
		try {
			// elt is passed through unchanged; any error is printed and becomes a null result
			// instead of propagating.
			return outlineExtractor.getOutlineVec3Set(state, elt);
		} catch (Exception e) {
			System.err.println(""
					+ e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public MiScalardSetI getScalarSet(SoState state, int elt) {
		if (outlineExtractor == null) {
			System.err.println(MoMeshRepresentationDetail.unmaskString(""));
			return null;
		}
		try {
			// Same pattern as getVectorSet: a failure yields null and, unlike the extraction
			// paths, does not reset the representation.
			return outlineExtractor.getOutlineScalarSetAt(state, elt);
		} catch (Exception e) {
			System.err.println("MoMeshOutline.extractScalardSetI\n"
					+ e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
}
