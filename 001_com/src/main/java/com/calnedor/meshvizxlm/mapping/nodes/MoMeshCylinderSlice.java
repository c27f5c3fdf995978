/*
 * Keeps a cylinder-shaped slice of a mesh up to date as the scene is traversed, and draws it as a
 * surface. On each traversal, traverseAction gets the current mesh from updateMesh and creates the
 * extractor manager the first time one is needed. It then refreshes the manager's cell range and
 * calls updateSurface, which extracts the slice from the center, radius and direction fields. The
 * slice and its color scalar set go to the MoSurfaceMesh child at index 1, and every method that
 * reaches that child casts the child at index 1. The scalar set, vector set and extractor getters
 * return null until a traversal has built the manager, and again after resetRepresentation clears
 * it.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShapeHints;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * MoMeshCylinderSlice defines a slice in a 3D data set.
 */

public class MoMeshCylinderSlice  extends MoMeshRepresentation {

    /** Center position of the slice */
    public SoSFVec3f center = new SoSFVec3f(this, MoMeshRepresentationDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD,new SbVec3f(0,0,0));
    /** Slice radius*/
    public SoSFFloat radius;
    /** The slice direction   */
    public SoSFVec3f direction;


    /**
     * Created lazily by traverseAction. It is null before the first traversal that finds a mesh,
     * after resetRepresentation, and when the manager constructor throws
     * UnsupportedOperationException.
     */
    public MxCylinderSliceExtractorManager cylinderExtractorManager;

    public MoMeshCylinderSlice() {
        super();

        // Set Fields
        radius = new SoSFFloat(this, MoMeshRepresentationDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, 1.f);
        // With the defaults, the slice is a cylinder of radius 1 whose axis runs along x, (1,0,0),
        // through the origin center.
        direction = new SoSFVec3f(this, MoMeshRepresentationDetail.unmaskString(""), SoField.FieldTypes.EXPOSED_FIELD, new SbVec3f (1.f, 0,0));


        // create and insert the shape hints and the surfaceMesh.
        SoShapeHints shapeHints = new SoShapeHints();
        shapeHints.vertexOrdering.setValue(SoShapeHints.VertexOrderings.COUNTERCLOCKWISE);
        shapeHints.faceType.setValue(SoShapeHints.FaceTypes.CONVEX);
        shapeHints.shapeType.setValue(SoShapeHints.ShapeTypes.UNKNOWN_SHAPE_TYPE);


        // The shape hints go in at index 0 so that, under the separator, they come before the
        // surface mesh and apply to it; the surface mesh must stay at index 1.
        separator.insertChild(shapeHints, 0);
        MoSurfaceMesh surfaceMesh = new MoSurfaceMesh();

        separator.insertChild(surfaceMesh, 1);


        cylinderExtractorManager = null;
    }



    /** returns the mesh type */
    @Override
    public MoMeshVizDataMapping.MeshType
    getMeshType() {
        MoSurfaceMesh surfaceMesh;
        try {
            // If the child at index 1 is missing or is not a MoSurfaceMesh, the exception is
            // caught and UNDEFINED_MESH is returned.
            surfaceMesh = (MoSurfaceMesh)separator.getChild(1);
            return surfaceMesh.getMeshType();
        } catch (Exception e) {
            return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        }
    }



    /** Get Scalar Set  */
    @Override
    public MiScalardSetI
    getScalarSet(SoState state, int setId) {


        // Before any traversal has built a manager, a message is printed and null is returned.
        if (cylinderExtractorManager == null) {
            System.err.println(MoMeshRepresentationDetail.unmaskString(""));
            return null;
        }

        try {
            return cylinderExtractorManager.getScalarSetElement(state, setId);
        } catch (Exception e) {
            System.err.println("" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }




    /** Returns the HexaIJK Extractor. Can be null if no relevant extraction has been done.*/
    public MiCylinderSliceExtractHexahedronIjk getHexahedronIjkExtractor()  {
        if (cylinderExtractorManager == null) return null;
        return cylinderExtractorManager.getHexahedronIjkExtractor();
    }

    /** Returns the Unstructured Extractor. Can be null if no relevant extraction has been done.*/
    public MiCylinderSliceExtractUnstructured getUnstructuredExtractor() {
        if (cylinderExtractorManager == null) return null;
        return cylinderExtractorManager.getUnstructuredExtractor();
    }

    /** Returns the IJK Extractor. Can be null if no relevant extraction has been done.*/
    public MiCylinderSliceExtractIjk getIjkExtractor() {
        if (cylinderExtractorManager == null) return null;
        return cylinderExtractorManager.getIjkExtractor();
    }



    /** Reset Representation */
    @Override
    public void
    resetRepresentation() {
        super.resetRepresentation();
        // Clearing the manager makes the next traversal that finds a mesh build a new one.
        cylinderExtractorManager = null;

        try {
            MoSurfaceMesh surfaceMesh = (MoSurfaceMesh) separator.getChild(1);
            // Any exception from fetching or resetting the child is ignored, so the reset still
            // completes.
            if (surfaceMesh != null) surfaceMesh.resetRepresentation();
        } catch (Exception ex) {}

    }

    /** Gets Mesh */
    @Override
    public MiMesh
    getMesh() {
        try {
            MoSurfaceMesh surfaceMesh = (MoSurfaceMesh) separator.getChild(1);
            return surfaceMesh.getMesh();
        } catch (Exception ex) {
            return null;
        }
    }

    /** MxNode traverse action */
    @Override
    public void
    traverseAction(SoAction action) {
        SoState state = action.getState();
        // When updateMesh yields no mesh, nothing is extracted and the surface child keeps
        // whatever it last held.
        MxAttributesManager.Mesh meshInfos = updateMesh(state);
        if (meshInfos.mesh != null) {
            if (cylinderExtractorManager == null) {
                try {
                    // If the mesh type is not supported, the manager stays null, a message is
                    // printed, and the next traversal tries again.
                    cylinderExtractorManager = new MxCylinderSliceExtractorManager(meshInfos.mesh, meshInfos.meshType);
                    cylinderExtractorManager.setExtractorCallback(extractorCallback);
                }
                catch (java.lang.UnsupportedOperationException e) {
                    System.err.println(MoMeshRepresentationDetail.unmaskString(""));
                }
            }
            if (cylinderExtractorManager != null) {
                // The cell range is refreshed before every extraction, so the slice uses the range
                // held in this traversal's meshInfos.
                cylinderExtractorManager.updateCellRange(meshInfos);
                updateSurface(state);
            }
        }
    }

    /** Gets vector set from attached extractor */
    @Override
    public MiVec3dSetI getVectorSet(SoState state, int vector3SetId) {
        
        if (cylinderExtractorManager == null)  {
            System.err.println(MoMeshRepresentationDetail.unmaskString(""));
            return null;
        }

        try {
           return  cylinderExtractorManager.getVec3Set(state, vector3SetId);
        } catch (Exception e) {
            System.err.println("" + e.getMessage());
            e.printStackTrace();
            return null;
        }

    }



    public void
    updateSurface(SoState state) {
        // The single-precision field values are widened for the extractor. For example, center
        // (1,2,3) becomes SbVec3d(1.0,2.0,3.0), and a radius of 1.5f becomes 1.5.
        SbVec3f sbcenter = center.getValue();
        double myRadius = radius.getValue();
        SbVec3f sbdirection = direction.getValue();
        
        MeXSurfaceMeshUnstructured mesh = cylinderExtractorManager.extractSlice(state, new SbVec3d (sbcenter.array[0],
                                                                                                    sbcenter.array[1],
                                                                                                    sbcenter.array[2]), myRadius,
                                                                                new SbVec3d (sbdirection.array[0],
                                                                                             sbdirection.array[1],
                                                                                             sbdirection.array[2]));
        

        // When extraction returns null, the surface child is left unchanged.
        if (mesh != null) {
            MoSurfaceMesh surfaceMesh;

            try {
                surfaceMesh = (MoSurfaceMesh) separator.getChild(1);

                if (surfaceMesh ==  null) {
                    System.err.println(MoMeshRepresentationDetail.unmaskString(""));
                    resetRepresentation();
                }
                else {
					MeXScalardSetI scalardSet;
					// The slice is colored by the scalar set that sourceNode and colorScalarSetId
					// select.
					scalardSet = cylinderExtractorManager.getScalarSet(state, 
														sourceNode.getValue(),
														colorScalarSetId.getValue(), 
														meshContext);

                    surfaceMesh.setSurfaceMesh(mesh, scalardSet, meshContext);

                }
            } catch (Exception e) {
                System.err.println(MoMeshRepresentationDetail.unmaskString(""));
                System.err.println(e.getMessage());
                e.printStackTrace();
                // A failure while handing the slice to the child resets the whole node, which also
                // drops the manager so the next traversal rebuilds it.
                resetRepresentation();
            }
        }
    }




}
