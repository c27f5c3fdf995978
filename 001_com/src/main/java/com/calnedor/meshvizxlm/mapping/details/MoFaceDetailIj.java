package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;

import java.util.ArrayList;

/**
 * <p>
 * MoFaceDetailIj has extra members which return the indices of the
 * cell in i and j direction in the structured view.<br>
 * 
 * </p>
 */
public class MoFaceDetailIj
	extends MoFaceDetail
	implements Cloneable
{
	/**
	 * Creates a MoFaceDetailIj detail from a SoFaceDetail.
	 */
    public MoFaceDetailIj(	SoFaceDetail detail, 
    						MoMeshDetail meshDetail,
    						ArrayList<Long> cellIndexes,      // maps face indices to cell indices when there are dead cells.
                            MoSurfaceMeshDetail meshRepresentationDetail) 
  	{
		// The face index is remapped by the parent before the i and j indices are initialised.
		super( detail, meshDetail, cellIndexes, meshRepresentationDetail );
    	// -1 in both directions means not yet assigned. The builder must set them after
    	// construction.
    	cellIndexI = -1;
    	cellIndexJ = -1;
   	}

    /**
     * Copy constructor
     */
    public MoFaceDetailIj(	MoFaceDetailIj detail )
  	{
		// Copies the base detail and the clones of the mesh details before the structured indices.
		super( detail );
    	this.cellIndexI = detail.cellIndexI;
    	this.cellIndexJ = detail.cellIndexJ;
    }

    /**
     * The covariant return type keeps the i and j indices when the detail is cloned.
     */
    @Override
    public MoFaceDetailIj clone() { return new MoFaceDetailIj( this ); }

	/**
	 * Without this override the copy would be a MoFaceDetail and lose cellIndexI and cellIndexJ.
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
     * Cell indices of the face
     */
    public long cellIndexI;
    /**
     * Set together with cellIndexI. Both stay -1 until a caller assigns them.
     */
    public long cellIndexJ;
}
