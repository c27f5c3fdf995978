package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Holds the extracted line mesh used to display a picked line. It can be null when nothing was
 * extracted.
 */
public class MoLineMeshDetail
	extends MoMeshRepresentationDetail< MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI >
	implements Cloneable
{	
	/**
	 * Starts with no extracted mesh, so a MoLineDetail built from it drops its representation.
	 */
	public MoLineMeshDetail() {
		super();
		this.extractedMesh = null;
	}
	
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtractedMesh() { return extractedMesh; }

	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractedMesh;

	/**
	 * The copy shares the same extracted mesh object. Only the detail wrapper is new.
	 */
	@Override
	public MoLineMeshDetail clone() { return new MoLineMeshDetail( this ); }	

	/**
	 * The extracted mesh reference is shared and not duplicated, so both details point at the same
	 * mesh.
	 */
	public MoLineMeshDetail(MoLineMeshDetail detail) {
		super( detail );
		this.extractedMesh = detail.extractedMesh;
	}
}
