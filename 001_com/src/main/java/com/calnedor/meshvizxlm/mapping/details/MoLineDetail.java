package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.ArrayList;

/**
 * <p>
 * This detail contains the index of the picked line. It makes it possible also to
 * retrieve the corresponding mesh detail and the internal mesh representation
 * used to display it.
 * </p>
 */
public class MoLineDetail
	extends SoLineDetail
	implements Cloneable
{
	/**
	 * Creates a MoLineDetail from a SoLineDetail.
	 * When the mesh has dead cells, the line index is mapped through cellIndexes.
	 */
	public MoLineDetail(SoLineDetail detail,
					MoMeshDetail meshDetail,
					ArrayList<Long> cellIndexes,
					MoLineMeshDetail meshRepresentationDetail 
					) 
  	{
    	// Copies the base line data first, because getLineIndex reads it on the next line.
    	super( detail );
		// The raw line index. It is replaced below when the extracted mesh has dead cells.
		lineIndex = getLineIndex();
        
        MeXLineMeshUnstructured currentMesh = null;
        if( meshRepresentationDetail != null )
            currentMesh = meshRepresentationDetail.getExtractedMesh();
        
        // With no extracted mesh, the representation is discarded and getValue returns
        // Double.MAX_VALUE.
        if( currentMesh == null )
            this.meshRepresentationDetail = null;
        else {
            this.meshRepresentationDetail = meshRepresentationDetail;
            // Dead cells are skipped when displayed, so the shown line index is turned back into a
            // cell index. With cellIndexes [1, 4], line 1 maps to cell 4.
            if( ((MeXLineTopologyExplicitI)currentMesh.getTopology()).hasDeadCells() ) {
                // Only checked when assertions are on. A null list or an out-of-range index still
                // fails in get.
                assert( cellIndexes != null && cellIndexes.size() <= ((MeXLineTopologyExplicitI)currentMesh.getTopology()).getNumCells() );
                // The cast to int limits the index to below Integer.MAX_VALUE.
                lineIndex = cellIndexes.get( (int) lineIndex );
            }
        }
		// Throws if meshDetail is null. Use the other constructors to get a detail without mesh
		// information.
		this.meshDetail = meshDetail.clone();
	}

	/**
	 * Creates an empty detail
	 */
	public MoLineDetail() 
	{
    	// An empty detail: -1 for the index and no mesh data, so getValue returns
    	// Double.MAX_VALUE.
    	super();
    	this.meshRepresentationDetail = null;
    	this.meshDetail = null;
		this.lineIndex = -1;
	}

	/**
	 * Creates a detail from a SoLineDetail without mesh information
	 */
	public MoLineDetail( SoLineDetail detail )
	{
    	// Keeps the base line data but no mesh information. lineIndex is -1 and not taken from the
    	// detail.
    	super( detail );
    	this.meshRepresentationDetail = null;
    	this.meshDetail = null;
		this.lineIndex = -1;
	}
	
	/**
	 * Clones the detail.
	 */
	@Override
	public MoLineDetail clone() { return new MoLineDetail( this ); }
	
	/**
	 * Goes through clone, so subclasses that override clone get their own type here.
	 */
	public SoDetail copy() { return this.clone(); }
    
	/**
	 * Returns the line index, mapped to the cell index when the mesh has dead cells.
	 */
	public long getMappedLineIndex() { return lineIndex; }
	
	/**
	 * Returns the mesh detail.
	 */
	public MoMeshDetail getMeshDetail() { return meshDetail; }
  
	/**
	 * Returns the internal mesh representation used to display the line.
	 */
	public MoLineMeshDetail getMeshRepresentationDetail() { return meshRepresentationDetail; }

    /**
     * Returns the value at the given point, or Double.MAX_VALUE when there is
     * no mesh representation.
     */
    public double getValue( SbVec3f point ) {
        // Double.MAX_VALUE is a "no value" marker and not a real value.
        if( meshRepresentationDetail == null )
            return Double.MAX_VALUE;
        // Uses the mapped index, so the value comes from the cell and not the displayed line.
        return meshRepresentationDetail.getValue( point, lineIndex );
    }
    
    /**
     * Copy constructor
     */
    public MoLineDetail(	MoLineDetail detail ) 
  	{
      	// The index is copied as it stands and never recomputed, and both details are cloned so
      	// the copy owns them.
      	super( detail );
    	this.lineIndex = detail.lineIndex;
		this.meshDetail = detail.meshDetail == null ? null : detail.meshDetail.clone();
		this.meshRepresentationDetail = detail.meshRepresentationDetail == null ? null : detail.meshRepresentationDetail.clone();
    }

    /**
     * Public and writable. It holds the raw index, the remapped cell index, or -1 for details
     * without mesh information.
     */
    public long lineIndex;
	public MoMeshDetail meshDetail;
 	public MoLineMeshDetail meshRepresentationDetail;
}
