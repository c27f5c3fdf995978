package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;

/**
 * <p>
 * This detail contains the index of the picked face. It makes it possible also to
 * retrieve the corresponding mesh detail and the internal mesh representation
 * used to display it.
 * </p>
 */
public class MoFaceDetail
	extends SoFaceDetail
	implements Cloneable {
	/**
	 * Returns this.clone(), so the copy keeps the mapped face index and its own clones of both
	 * details.
	 */
	public SoDetail copy() { return this.clone(); }	
	
	/**
	 * Returns the mesh detail.
	 */
	public MoMeshDetail getMeshDetail() { return meshDetail; }
	  
	/**
	 * Returns the internal mesh representation used to display the face.
	 */
	public MoSurfaceMeshDetail getMeshRepresentationDetail() { return meshRepresentationDetail; }

	/**
	 * Creates a MoFaceDetail from a SoFaceDetail.
	 * When the mesh has dead cells, the face index is mapped through cellIndexes.
	 */
	public MoFaceDetail(SoFaceDetail detail, MoMeshDetail meshDetail, ArrayList<Long> cellIndexes, MoSurfaceMeshDetail meshRepresentationDetail) 
    {
		// Copies the picked face data from the base detail first, because getFaceIndex reads it on
		// the next line.
		super( detail );
		// The raw face index from the pick. It is replaced below when the extracted mesh has dead
		// cells.
		this.faceIndex = getFaceIndex();
        
        MeXSurfaceMeshUnstructured currentMesh = null;
        if( meshRepresentationDetail != null )
            currentMesh = meshRepresentationDetail.getExtractedMesh();
        
        // Without an extracted mesh the representation is dropped, so getValue returns
        // Double.MAX_VALUE and the index is never remapped.
        if( currentMesh == null )
            this.meshRepresentationDetail = null;
        else {
            this.meshRepresentationDetail = meshRepresentationDetail;
            // When dead cells are present, the displayed faces skip them. Index k must be turned
            // back into a cell index through cellIndexes: with cellIndexes [0, 2, 3], face 1 maps
            // to cell 2.
            if( ((MeXSurfaceTopologyExplicitI)currentMesh.getTopology()).hasDeadCells() ) {
                // Only checked when assertions are on. A null list or an index at or past its size
                // still throws from get.
                assert( cellIndexes != null && cellIndexes.size() <= ((MeXSurfaceTopologyExplicitI)currentMesh.getTopology()).getNumCells() );
                // The long index is cast to int for the list lookup, so it must be below
                // Integer.MAX_VALUE.
                faceIndex = cellIndexes.get( (int) faceIndex );
            }
        }
		// A null meshDetail throws here. The copy constructor, unlike this one, accepts null.
		this.meshDetail = meshDetail.clone();
	}

	/**
	 * Clones the detail.
	 */
	@Override
	public MoFaceDetail clone() { return new MoFaceDetail( this ); }

    /**
     * Returns the value at the given point, or Double.MAX_VALUE when there is
     * no mesh representation.
     */
    public double getValue( SbVec3f point ) {
        // Double.MAX_VALUE means "no value" to callers, so it should never be compared as a real
        // value.
        if( meshRepresentationDetail == null )
            return Double.MAX_VALUE;
        // Uses the remapped index, so the lookup addresses the cell and not the displayed face.
        return meshRepresentationDetail.getValue( point, faceIndex );
    }

    /**
     * Copy constructor
     */
    public MoFaceDetail( MoFaceDetail detail )
    {
		// Copies the base detail state. faceIndex is then taken from the source as it stands and
		// not recomputed, so a remapped index stays remapped.
		super( detail );
		this.faceIndex = detail.faceIndex;
		// Each copy owns its own clones, so changing one detail does not touch the other.
		this.meshDetail = detail.meshDetail == null ? null : detail.meshDetail.clone();
		this.meshRepresentationDetail = detail.meshRepresentationDetail == null ? null : detail.meshRepresentationDetail.clone();
    }
    
    /**
     * Public and writable. After construction it holds either the raw face index or the remapped
     * cell index.
     */
    public long faceIndex;
	public MoMeshDetail meshDetail;
 	public MoSurfaceMeshDetail meshRepresentationDetail;
}
