package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbPlane;
import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFPlane;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShapeHints;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import unnamed.ElementEnabler;

/** Node to hold a shape that represents a slice of a mesh by a plane. */
public class MoMeshPlaneSlice extends MoMeshRepresentation {

	/**
	 * plane to cut the mesh. This is a public attribute holding the SoSFPlane
	 * field.
	 */
	public SoSFPlane plane = new SoSFPlane(this,
			ElementEnabler.unmaskString(""),
			SoField.FieldTypes.EXPOSED_FIELD, new SbPlane(new SbVec3f(1.0f, 0.0f, 0.0f), 0.0f));

	/**
	 * create a mesh plane slice node with a SoShapeHints that gives
	 * counterclockwise convex polygons, a surface mesh and a line mesh.
	 */
	public MoMeshPlaneSlice() {
		SoShapeHints shapes = new SoShapeHints();
		shapes.vertexOrdering.setValue(SoShapeHints.VertexOrderings.COUNTERCLOCKWISE);
		shapes.faceType.setValue(SoShapeHints.FaceTypes.CONVEX);
		shapes.shapeType.setValue(SoShapeHints.ShapeTypes.UNKNOWN_SHAPE_TYPE);
		separator.insertChild(shapes, 0);
		// sub-representations
		surfaceMesh = new MoSurfaceMesh();
		separator.insertChild(surfaceMesh, 1);
		lineMesh = new MoLineMesh();
		separator.addChild(lineMesh);
		// default extractor
		extractorManager = null;
	}

	/**
	 * line mesh holding the slice when edges or points are displayed.
	 */
	public MoLineMesh lineMesh;

	/**
	 * surface mesh holding the slice.
	 */
	public MoSurfaceMesh surfaceMesh;

	/** Get Positional interpolated attribute. */
	@Override
	public MiVec3dSetI getVectorSet(SoState state, int elt) {
		if (extractorManager == null) {
			System.err.println(MoMeshVizDataMapping.unmaskString(""));
			return null;
		}
		try {
			return extractorManager.extractVec3FromElement(state, elt);
		} catch (Exception e) {
			System.err.println(""
					+ e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	/** Extracts the scalar set of the given element. */
	@Override
	public MiScalardSetI getScalarSet(SoState state, int elt) {
		if (extractorManager == null) {
			System.err.println(ElementEnabler.unmaskString(""));
			return null;
		}
		try {
			return extractorManager.extractScalarFromElement(state, elt);
		} catch (Exception e) {
			System.err.println(""
					+ e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public MiMesh getMesh() {
		if (surfaceMesh == null)
			return null;
		return surfaceMesh.getMesh();
	}

	@Override
	public MoMeshVizDataMapping.MeshType getMeshType() {
		if (surfaceMesh == null)
			return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
		return surfaceMesh.getMeshType();
	}

	/** Extraction Manager to provide Slices according to supported mesh type. */
	public MxPlaneSliceExtractorManager extractorManager;

	/** Returns HEXAIJK extractor. */
	public MiPlaneSliceExtractHexahedronIjk getHexahedronIjkExtractor() {
		if (extractorManager == null)
			return null;
		else
			return extractorManager.getHexahedronExtractor();
	}

	/** Returns unstructured mesh extractor. */
	public MiPlaneSliceExtractUnstructured getUnstructuredExtractor() {
		if (extractorManager == null)
			return null;
		else
			return extractorManager.getUnstructuredExtractor();
	}

	/** Returns IJKmesh extractor. */
	public MiPlaneSliceExtractIjk getIjkExtractor() {
		if (extractorManager == null)
			return null;
		else
			return extractorManager.getIjkExtractor();
	}

	/** Updates mesh slice extraction. */
	@Override
	public void traverseAction(SoAction action) {
		// states
		SoState state = action.getState();
		MxAttributesManager.Mesh meshInfo = updateMesh(state);
		if (meshInfo.mesh != null) {
			// must first activate resources for this action
			if (extractorManager == null)
				try {
					extractorManager = new MxPlaneSliceExtractorManager(
							meshInfo.mesh, meshInfo.meshType);
					extractorManager.setExtractorCallback(extractorCallback);
				} catch (UnsupportedOperationException e) {
					System.err.println(MoMeshVizDataMapping.unmaskString(""));
				}
			if (extractorManager != null) {
				extractorManager.updateCellRange(meshInfo);
				this.updateSlice(state);
			}
		}
	}

	/** Fills the plane normal and returns the plane distance from origin. */
	public double fillPlaneNormal(SoState state, SbVec3d normal) {
		SbPlane pl = plane.getValue();
		SbVec3f n = pl.getNormal();
		normal.setValue(n.getX(), n.getY(), n.getZ());
		return pl.getDistanceFromOrigin();
	}

	/** Updates slicer using extractors and outputs. */
	public void updateSlice(SoState state) {
		// references
		SbVec3d normal = new SbVec3d();
		double constant = fillPlaneNormal(state, normal);
		MeXLineMeshFromPolyhedralMesh lmesh = null;
		MeXSurfaceMeshUnstructured smesh = null;
		// style of mesh rendering
		MoDrawStyleElement.DrawStyle style = null;
		try {
			style = MoDrawStyleElement.getDrawStyle(state);
			if (style.displayEdges || style.displayPoints)
				lmesh = (MeXLineMeshFromPolyhedralMesh) extractorManager
						.extractLineSlice(state, normal, constant);
			if (style.displaySolid || (lmesh == null
					&& (style.displayEdges || style.displayPoints)))
				smesh = extractorManager.extractSurfaceSlice(state, normal,
						constant);
		} catch (Exception e) {
			System.err.println(""
					+ e.getMessage());
			e.printStackTrace();
			this.resetRepresentation();
		}
		// is there an available slice (line mesh)
		if (lmesh != null)
			try {
				MeXScalardSetI scalars = extractorManager
						.extractScalarFromRepresentation(state,
								sourceNode.getValue(),
								colorScalarSetId.getValue(), meshContext);
				lineMesh.setUnstructuredMesh(lmesh, scalars, meshContext);
				surfaceMesh.setSuppressed(true);
			} catch (ClassCastException e) {
				System.err.println(ElementEnabler.unmaskString(""));
				e.printStackTrace();
				this.resetRepresentation();
			} catch (Exception e) {
				System.err.println(""
						+ e.getMessage());
				e.printStackTrace();
				this.resetRepresentation();
			}
		else {
			lineMesh.resetRepresentation();
			// quit the suppressed mode for surface
			surfaceMesh.setSuppressed(false);
		}
		// is there an available slice (surface)
		if (smesh != null)
			try {
				MeXScalardSetI scalars = extractorManager
						.extractScalarFromRepresentation(state,
								sourceNode.getValue(),
								colorScalarSetId.getValue(), meshContext);
				surfaceMesh.setSurfaceMesh(smesh, scalars, meshContext);
				surfaceMesh.setOverallNormal((float) normal.getX(),
						(float) normal.getY(), (float) normal.getZ());
			} catch (Exception e) {
				System.err.println(MoMeshVizDataMapping.unmaskString(""));
				System.err.println(e.getMessage());
				e.printStackTrace();
				this.resetRepresentation();
			}
		else
			surfaceMesh.resetRepresentation();
	}

	@Override
	public void resetRepresentation() {
		super.resetRepresentation();
		extractorManager = null;
		surfaceMesh.resetRepresentation();
		lineMesh.resetRepresentation();
	}
}
