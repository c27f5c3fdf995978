package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Holds the extracted surface mesh used to display a picked face. It can be null when nothing was
 * extracted.
 */
public class MoSurfaceMeshDetail
extends MoMeshRepresentationDetail< MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI >
implements Cloneable
{	
	/**
	 * Starts with no extracted mesh, so a MoFaceDetail built from it has no representation.
	 */
	public MoSurfaceMeshDetail() {
		super();
		this.extractedMesh = null;
	}
	
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtractedMesh() { return extractedMesh; }

	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractedMesh;

	/**
	 * Returns a new wrapper that shares the same extracted mesh object.
	 */
	@Override
	public MoSurfaceMeshDetail clone() { return new MoSurfaceMeshDetail( this ); }	

	/**
	 * Only the reference is copied, so changing the mesh through one detail shows through every
	 * copy.
	 */
	public MoSurfaceMeshDetail(MoSurfaceMeshDetail detail) {
		super( detail );
		this.extractedMesh = detail.extractedMesh;
	}
}
