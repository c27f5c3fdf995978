package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;

import java.util.ArrayList;

/**
 * <p>
 * MoFaceDetailI has an extra member called cellIndex which returns the index of the
 * cell.<br>
 * 
 * </p>
 */
public class MoFaceDetailI
	extends MoFaceDetail
	implements Cloneable
{
	/**
	 * Creates a MoFaceDetailI detail from a SoFaceDetail.
	 */
    public MoFaceDetailI(	SoFaceDetail detail, 
    						MoMeshDetail meshDetail,
    						ArrayList<Long> cellIndexes,      // maps face indices to cell indices when there are dead cells.
                            MoSurfaceMeshDetail meshRepresentationDetail ) 
  	{
		// Any dead-cell remapping of faceIndex is done by the parent before cellIndex is set.
		super( detail, meshDetail, cellIndexes, meshRepresentationDetail );
    	// -1 means no cell has been assigned. Whoever builds the detail must set it after
    	// construction.
    	cellIndex = -1;
   	}

    /**
     * Copy constructor
     */
    public MoFaceDetailI(	MoFaceDetailI detail )
  	{
		// Copies the parent state, including the already-remapped faceIndex, before copying the
		// cell id.
		super( detail );
    	this.cellIndex = detail.cellIndex;
    }

    /**
     * Returns the subclass type, so copy and clone keep cellIndex.
     */
    @Override
    public MoFaceDetailI clone() { return new MoFaceDetailI( this ); }

	/**
	 * Overridden so copying keeps the subclass and its cellIndex instead of building a plain
	 * MoFaceDetail.
	 */
	@Override
	public SoDetail copy() { return clone(); }
    
	/**
	 * Returns the cell id.
	 */
	public long getCellIndex() { return cellIndex; }

    /**
     * Cell id of the face
     */
    public long cellIndex;
}
