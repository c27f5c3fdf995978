package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShapeHints;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * A nodekit representation of a sphere slice of a meshviz data mapping.
 */
public class MoMeshSphereSlice extends MoMeshRepresentation {
	
	/**
	 * field
	 * The center of the sphere slice.
	 */
	public SoSFVec3f center;
	
	/**
	 * field 
	 * The radius of the sphere slice.
	 */
	public SoSFFloat radius;
	
	/**
	 * The sphere slice extractor manager.
	 */
	public MxSphereSliceExtractorManager sphereSliceExtractor;
	
	
	/**
	 * Get the internal sphere slice extractor associated with the meshviz data mapping.
	 * This extractor should contain all the sphere slice extraction parameters.
	 * It is a structured mesh extractor.
	 * @return The internal hexahedron structured mesh sphere slice extractor.
	 */
	public MiSphereSliceExtractHexahedronIjk getHexahedronIjkExtractor(){
		if ( sphereSliceExtractor == null)
			return null;
		return sphereSliceExtractor.getHexahedronExtractor();
	}
	
	/**
	 * Get the internal sphere slice extractor associated with the meshviz data mapping.
	 * This extractor should contain all the sphere slice extraction parameters.
	 * It is a structured mesh extractor.
	 * @return The internal structured mesh sphere slice extractor.
	 */
	public MiSphereSliceExtractIjk getIjkExtractor() {
		if ( sphereSliceExtractor == null)
			return null;
		return sphereSliceExtractor.getIjkExtractor();
	}
	
	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		try {
			MoSurfaceMesh sMesh =  (MoSurfaceMesh) separator.getChild(1);
			return sMesh.getMeshType();
		} catch (Exception e) {
		}
		return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
	}
	
	/**
	 * Get the internal sphere slice extractor associated with the meshviz data mapping.
	 * This extractor should contain all the sphere slice extraction parameters.
	 * It is an unstructured mesh extractor.
	 * @return The internal unstructured mesh sphere slice extractor.
	 */
	public MiSphereSliceExtractUnstructured getUnstructuredExtractor() {
		if ( sphereSliceExtractor == null)
			return null;
		return sphereSliceExtractor.getUnstructuredExtractor();
	}
	
	@Override
	public void traverseAction(SoAction action) {
		final SoState state = action.getState();
		final MxAttributesManager.Mesh meshData = updateMesh(state);

		if (meshData.mesh != null) {
			if (sphereSliceExtractor == null) {
				try {
					sphereSliceExtractor = new MxSphereSliceExtractorManager(meshData.mesh, meshData.meshType);
					sphereSliceExtractor.setExtractorCallback(extractorCallback);
				} catch (UnsupportedOperationException e) {
					System.err.println(MoMeshRepresentationDetail.decode(""));
				}
			}
			if (sphereSliceExtractor != null) {
				sphereSliceExtractor.updateCellRange(meshData);
				updateSphereSlice(state);
			}
		}

	}

	@Override
	public MiScalardSetI getScalarSet(SoState state, int index) {
		if (sphereSliceExtractor == null) {
			System.err.println(MoMeshVizDataMapping.decode(""));
			return null;
		}

		MiScalardSetI scalarSet = null;
		try {
			scalarSet = sphereSliceExtractor.getScalarSetAt(state, index);
		} catch (Exception e) {
			System.err.println("" + e.getMessage());
			e.printStackTrace();
			return null;
		}

		return scalarSet;
	}
	
	@Override
	public void resetRepresentation() {
		super.resetRepresentation();
		
		sphereSliceExtractor = null;
		
		try {
			final MoSurfaceMesh sMesh =  (MoSurfaceMesh) separator.getChild(1);
			if ( sMesh != null)
				sMesh.resetRepresentation();
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public MiVec3dSetI getVectorSet(SoState state, int index) {
		if (sphereSliceExtractor == null) {
			System.err.println(MoMeshRepresentationDetail.decode(""));
			return null;
		}

		MiVec3dSetI vec3Set = null;
		try {
			vec3Set = sphereSliceExtractor.getVec3dSet(state, index);
		} catch (Exception e) {
			System.err.println("" + e.getMessage());
			e.printStackTrace();
			return null;
		}

		return vec3Set;
	}

	/**
	 * Update the sphere slice extraction (unstructured mesh).
	 * @param state 
	 */
	public void updateSphereSlice(SoState state) {

		final SbVec3f sphereCenter = center.getValue();
		final double sphereRadius = radius.getValue();
		final MeXSurfaceMeshUnstructured sphereMesh = sphereSliceExtractor.extractSlice(state, new SbVec3d(sphereCenter.array[0], sphereCenter.array[1], sphereCenter.array[2]), sphereRadius);

		if (sphereMesh != null) {
			try {
				final MoSurfaceMesh sMesh =  (MoSurfaceMesh) separator.getChild(1);

				if (sMesh == null) {
					System.err.println(MoMeshVizDataMapping.decode(""));
					resetRepresentation();
				} else {
					final MeXScalardSetI scalarSet = sphereSliceExtractor.getScalarSet( state, sourceNode.getValue(), colorScalarSetId.getValue(), meshContext);
					sMesh.setSurfaceMesh(sphereMesh, scalarSet, meshContext);
				}
			} catch (Exception e) {
				System.err.println(MoMeshRepresentationDetail.decode(""));
				System.err.println(e.getMessage());
				e.printStackTrace();
				resetRepresentation();
			}
		}
	}

	/**
	 * Constructor.
	 */
	public MoMeshSphereSlice() {
		// fields
		center = new SoSFVec3f(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, new SbVec3f(0f, 0f, 0f));
		radius = new SoSFFloat(this, MoMeshVizDataMapping.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 1f);

		// shape hints
		final SoShapeHints hints = new SoShapeHints();
		hints.vertexOrdering.setValue(SoShapeHints.VertexOrderings.COUNTERCLOCKWISE);
		hints.faceType.setValue(SoShapeHints.FaceTypes.CONVEX);
		hints.shapeType.setValue(SoShapeHints.ShapeTypes.UNKNOWN_SHAPE_TYPE);

		separator.insertChild(hints, 0);

		// sphere slice meshviz node
		final MoSurfaceMesh sphereMesh = new MoSurfaceMesh();
		separator.insertChild(sphereMesh, 1);

		sphereSliceExtractor = null;

	}

	@Override
	public MiMesh getMesh() {
		try {
			final MoSurfaceMesh sMesh =  (MoSurfaceMesh) separator.getChild(1);
			return sMesh.getMesh();
		} catch (Exception e) {
		}
		return null;
	}

}
