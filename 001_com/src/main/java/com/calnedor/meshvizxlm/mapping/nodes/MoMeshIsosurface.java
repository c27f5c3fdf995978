/*
 * Extracts an isosurface or isolines of a scalar set at isoValue on each traversal, and shows them
 * through two children. These are a surface mesh inserted at index 0 and a line mesh appended at
 * the end. The draw style decides what to extract: edges or points request isolines, and solid
 * display, or edges or points with no isoline result, requests the isosurface. While isolines are
 * set, the surface child is suppressed; otherwise the line child is cleared and the surface is
 * shown again. The extractor manager is created lazily in traverseAction and cleared by
 * resetRepresentation.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import unnamed.ElementEnabler;

/**
 *  MoMeshIsosurface defines an Isosurf in a 3D data set.
 */


public class MoMeshIsosurface extends MoMeshRepresentation {

	/**
	 * The scalar value at which both the isosurface and the isolines are extracted; it defaults to
	 * 0.
	 */
	public SoSFFloat    isoValue = new SoSFFloat(this, MoMeshDetail.unmaskString(""),
			SoField.FieldTypes.EXPOSED_FIELD, 0);

	/** Set Id of the scalar used to compute the isosurface */
	public SoSFInt32     isoScalarSetId = new SoSFInt32(this, ElementEnabler.unmaskString(""),
			SoField.FieldTypes.EXPOSED_FIELD, 0);
	
	/**
	 * Receives the extracted isosurface; getMeshType and getMesh report on this child, not on the
	 * line child.
	 */
	public MoSurfaceMesh surfaceMesh;

	/**
	 * Receives the extracted isolines, with the same color scalar set as the surface.
	 */
	public MoLineMesh lineMesh;

	/**
	 * Null until a traversal finds a mesh, after resetRepresentation, and when the mesh type makes
	 * the constructor throw UnsupportedOperationException.
	 */
	public MxIsosurfExtractorManager isosurfExtractorManager;

  
	/** Returns the Unstructured Extractor. Can be null if no relevant extraction has been done.*/
	public MiIsosurfExtractUnstructured getUnstructuredExtractor() {
		return (isosurfExtractorManager==null)?null:isosurfExtractorManager.getUnstructuredExtractor();
	}

	/** returns the mesh type */
	@Override
	public MoMeshVizDataMapping.MeshType
	getMeshType() {
		return ((surfaceMesh == null) ? (MoMeshVizDataMapping.MeshType.UNDEFINED_MESH): (surfaceMesh.getMeshType()));
	}

	public MoMeshIsosurface() {
		super();

		// create and insert the surfaceMesh.
		surfaceMesh = new MoSurfaceMesh();
		separator.insertChild(surfaceMesh, 0);

		// Add a Line Mesh
		lineMesh = new MoLineMesh(true);
		separator.addChild(lineMesh);
		
		isosurfExtractorManager = null;
		
	}

	/** Reset Representation */
	@Override
	public void
	resetRepresentation() {
		super.resetRepresentation();

		isosurfExtractorManager = null;
		
		// Both children are cleared so that no geometry from an earlier extraction stays visible.
		surfaceMesh.resetRepresentation();
		lineMesh.resetRepresentation();
	}



	/** Get Scalar Set 
	 * @return the scalar set with the indicated id */
	@Override
	public MiScalardSetI  getScalarSet(SoState state, int setId) {

		if (isosurfExtractorManager == null) {
			System.err.println(ElementEnabler.unmaskString(""));
			return null;
		}
		try {
			return isosurfExtractorManager.getScalarSet(state, setId);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			return null;
		} 
	}

	
		
	/** MxNode traverse action */
	@Override
	public void traverseAction(SoAction action) {
		SoState state = action.getState();
		MxAttributesManager.Mesh meshInfos = updateMesh(state);
		if (meshInfos.mesh != null) {
			if (isosurfExtractorManager == null) {
				try {
					isosurfExtractorManager = new MxIsosurfExtractorManager(meshInfos.mesh, meshInfos.meshType);
					isosurfExtractorManager.setExtractorCallback(extractorCallback);
				}
				catch (java.lang.UnsupportedOperationException e) {
					// The manager stays null, and the next traversal that finds a mesh tries
					// again.
					System.err.println(MoMeshDetail.unmaskString(""));
				}
			}
			if (isosurfExtractorManager != null) {
				// The cell range is refreshed before each extraction, from this traversal's
				// meshInfos.
				isosurfExtractorManager.updateCellRange(meshInfos);
				updateSurface(state);
			}
		}
	}

	 
	
	/** Gets vector set from attached extractor */
	@Override
	public MiVec3dSetI getVectorSet(SoState state, int vector3SetId) {

		if (isosurfExtractorManager == null)  {
			System.err.println(MoMeshDetail.unmaskString(""));
			return null;
		}

		try {
			return isosurfExtractorManager.getVec3Set(state, vector3SetId);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			return null;
		} 

	}


	public MiIsosurfExtractHexahedronIjk getHexahedronIjkExtractor() {
		if (isosurfExtractorManager == null) return null;
		return isosurfExtractorManager.getHexahedronExtractor();
	}


	public void updateSurface(SoState state)  {
	
		// Both results start null, and each stays null when its branch is skipped or throws; the
		// two blocks below then choose between setting and resetting each child.
		MeXSurfaceMeshUnstructured mesh = null;
		MeXLineMeshFromPolyhedralMesh isolineMesh = null;
		MoDrawStyleElement.DrawStyle style = null;
		
		try {
			style = MoDrawStyleElement.getDrawStyle(state);

			// For example, with edges on and solid off, isolines are extracted, and the isosurface
			// is extracted only if that returns null. With solid and edges both on, both are
			// extracted.
			if (style.displayEdges || style.displayPoints) {

				isolineMesh = (MeXLineMeshFromPolyhedralMesh) isosurfExtractorManager.extractIsoline(isoValue.getValue(), state, isoScalarSetId.getValue());
			}
			if (style.displaySolid || ((isolineMesh == null) && (style.displayEdges || style.displayPoints))) {
				
				mesh = isosurfExtractorManager.extractIsosurface(isoValue.getValue(), state, isoScalarSetId.getValue());
				
			}

			

		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			// Any failure in the draw style lookup or in extraction resets the node, so the next
			// traversal builds a fresh manager.
			resetRepresentation();
		}  

		
		
		if (isolineMesh != null) {
			try {
				MeXScalardSetI scalardSet;
				scalardSet = isosurfExtractorManager.getScalarSetFromNode(state, 
						sourceNode.getValue(), colorScalarSetId.getValue(), meshContext);
				this.lineMesh.setUnstructuredMesh(isolineMesh, scalardSet, meshContext);
				// Any isosurface set below stays hidden while isolines are shown.
				surfaceMesh.setSuppressed(true);
			} catch (java.lang.ClassCastException e) {
				System.err.println(ElementEnabler.unmaskString(""));
				e.printStackTrace();
				resetRepresentation();
			}
			catch (Exception e) {
				System.err.println( e.getMessage());
				e.printStackTrace();
				resetRepresentation();
			}
		}
		else {
			// With no isolines, the line child is cleared and the surface is visible again.
			this.lineMesh.resetRepresentation();
			surfaceMesh.setSuppressed(false);
		}

		
		
		if (mesh != null) {
			try {
				MeXScalardSetI scalardSet;
				scalardSet = isosurfExtractorManager.getScalarSetFromNode(state, 
																			sourceNode.getValue(), 
																			colorScalarSetId.getValue(), 
																			meshContext);
				
				// The surface is colored by the scalar set that sourceNode and colorScalarSetId
				// select.
				surfaceMesh.setSurfaceMesh(mesh, scalardSet, meshContext);
			} catch (java.lang.ClassCastException e) {
				System.err.println(MoMeshDetail.unmaskString(""));
				e.printStackTrace();
				resetRepresentation();
			}
			catch (Exception e) {
				System.err.println( e.getMessage());
				e.printStackTrace();
				resetRepresentation();
			}
        }
		else {
			// When no isosurface was extracted in this pass, the surface child is cleared.
			surfaceMesh.resetRepresentation();
		}
	}
	
	
	/** Gets Mesh */
	@Override
	public MiMesh
	getMesh() {
		return ((surfaceMesh == null)?null:surfaceMesh.getMesh());
	}
	
	
	/** Returns the IJK Extractor. Can be null if no relevant extraction has been done.*/
	public MiIsosurfExtractIjk getIjkExtractor() {
		return (isosurfExtractorManager==null)?null:isosurfExtractorManager.getIjkExtractor();
	}
	
	
}
