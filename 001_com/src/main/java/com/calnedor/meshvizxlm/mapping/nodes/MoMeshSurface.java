/*
 * Turns a mesh found in the traversal state into a displayed surface. Each traversal fetches the
 * mesh through updateMesh, builds the extractor manager on first use, refreshes its cell range,
 * then extracts the surface and the color scalar set and hands both to the one MoSurfaceMesh
 * child. Any failure resets the representation, so the next traversal rebuilds the extractor.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import unnamed.ElementEnabler;

/**
 * A nodekit to represent MeshViz XLM surfaces.
 * The surface extractor is created in the traverse action.
 */
public class MoMeshSurface extends MoMeshRepresentation {

	/**
	 * The surface node.
	 */
	public MoSurfaceMesh surfaceMesh;

	/**
	 * The surface extractor.
	 */
	private MxSurfaceExtractorManager surfaceExtractor;

	/**
	 * Get the mesh of the surface node.
	 * @return The mesh, or null if there is no surface node.
	 */
	@Override
	public MiMesh getMesh() {
		if (surfaceMesh == null)
			return null;
		return surfaceMesh.getMesh();
	}

	/**
	 * Constructor.
	 */
	public MoMeshSurface() {
		super();
		surfaceMesh = new MoSurfaceMesh();
		separator.addChild(surfaceMesh);
		surfaceExtractor = null;
	}

	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		if (surfaceMesh == null)
			return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		return surfaceMesh.getMeshType();
	}

	/**
	 * Extract the input surface.
	 * @param state
	 * @param meshType 
	 */
	private void extractSurface(SoState state, MoMeshVizDataMapping.MeshType meshType) {

		MeXSurfaceMeshUnstructured outputMesh = null;
		try {
			// A throw here resets the node and leaves outputMesh null, so the step below is
			// skipped.
			outputMesh = surfaceExtractor.getSurfaceMesh(state);
		} catch (Exception e) {
			System.err.println("MoMeshSurface.extract\n" + e.getMessage());
			e.printStackTrace();
			resetRepresentation();
		}

		// Also skips when the extractor returns no surface, leaving the previous surface
		// displayed.
		if (outputMesh != null) {

			try {
				MeXScalardSetI scalarSetFloat = surfaceExtractor.getScalarSet(state, sourceNode.getValue(), colorScalarSetId.getValue(), meshContext);
				surfaceMesh.setSurfaceMesh(outputMesh, scalarSetFloat, meshContext);
			} catch (Exception e) {
				System.err.println("MoMeshSurface.extract\n" + e.getMessage());
				e.printStackTrace();
				resetRepresentation();
			}
		}

	}
	@Override
	public void traverseAction(SoAction action) {
		final SoState state = action.getState();
		final MxAttributesManager.Mesh meshData = updateMesh(state);
		if (meshData.mesh != null) {
			// The extractor is built only once and then reused; resetRepresentation sets it back
			// to null so that a later traversal builds it again.
			if (surfaceExtractor == null) {
				try {
					surfaceExtractor = new MxSurfaceExtractorManager(meshData.mesh, meshData.meshType);
					surfaceExtractor.setExtractorCallback(extractorCallback);
				} catch (UnsupportedOperationException e) {
					System.err.println(ElementEnabler.decode(""));
					resetRepresentation();
				}
			}
			// Still null when the manager rejected the mesh type; nothing is extracted and the
			// next traversal tries again.
			if (surfaceExtractor != null) {
				// The cell range is refreshed before extracting so the surface matches the current
				// mesh data.
				surfaceExtractor.updateCellRange(meshData);
				extractSurface(state, meshData.meshType);
			}
		}
	}

	@Override
	public void resetRepresentation() {
		super.resetRepresentation();
		// Dropping the extractor makes the next traversal build it again.
		surfaceExtractor = null;
		surfaceMesh.resetRepresentation();
	}

}
