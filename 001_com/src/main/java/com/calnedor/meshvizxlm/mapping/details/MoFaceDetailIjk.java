package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;

import java.util.ArrayList;

/**
 * <p>
 * MoFaceDetailIjk has extra members which return the indices of the
 * cell in i and j and k direction in the structured view.<br>
 * 
 * </p>
 */
public class MoFaceDetailIjk
	extends MoFaceDetail
	implements Cloneable
{
	/**
	 * Creates a MoFaceDetailIjk detail from a SoFaceDetail.
	 */
    public MoFaceDetailIjk(	SoFaceDetail detail, 
    						MoMeshDetail meshDetail,
    						ArrayList<Long> cellIndexes,       // maps face indices to cell indices when there are dead cells.
                            MoSurfaceMeshDetail meshRepresentationDetail) 
  	{
		// The parent may remap the face index through cellIndexes before these fields are set.
		super( detail, meshDetail, cellIndexes, meshRepresentationDetail );
    	// -1 in all three directions means unassigned. The caller must fill them in after
    	// construction.
    	cellIndexI = -1;
    	cellIndexJ = -1;
    	cellIndexK = -1;
   	}

    /**
     * Copy constructor
     */
    public MoFaceDetailIjk(	MoFaceDetailIjk detail )
  	{
		// Copies the parent state first. The three indices are then copied as they are, without
		// being recomputed.
		super( detail );
    	this.cellIndexI = detail.cellIndexI;
    	this.cellIndexJ = detail.cellIndexJ;
    	this.cellIndexK = detail.cellIndexK;
    }

    /**
     * Returns MoFaceDetailIjk, so the i, j and k indices survive cloning.
     */
    @Override
    public MoFaceDetailIjk clone() { return new MoFaceDetailIjk( this ); }

	/**
	 * Keeps the subclass type, so copy does not drop the k index along with i and j.
	 */
	@Override
	public SoDetail copy() { return clone(); }
    
	/**
	 * Returns the cell index in i direction.
	 */
	public long getCellIndexI() { return cellIndexI; }
	
	/**
	 * Returns the cell index in j direction.
	 */
	public long getCellIndexJ() { return cellIndexJ; }
	
	/**
	 * Returns the cell index in k direction.
	 */
	public long getCellIndexK() { return cellIndexK; }
    
    /**
     * Cell indices of the face
     */
    public long cellIndexI;
    /**
     * The i, j and k values are public and are set independently. Nothing here checks that they
     * agree with faceIndex.
     */
    public long cellIndexJ;
    public long cellIndexK;
}
