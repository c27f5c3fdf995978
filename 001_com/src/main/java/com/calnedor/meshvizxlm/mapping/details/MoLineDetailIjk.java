package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoLineDetail;

import java.util.ArrayList;

/**
 * <p>
 * MoLineDetailIjk has extra members which return the indices of the
 * cell in i and j and k direction in the structured view.<br>
 * 
 * </p>
 */
public class MoLineDetailIjk
	extends MoLineDetail
	implements Cloneable
{
	/**
	 * Creates a MoLineDetailIjk detail from a SoLineDetail.
	 */
    public MoLineDetailIjk(	SoLineDetail detail, 
							MoMeshDetail meshDetail,
							ArrayList<Long> cellIndexes,    // maps line indices to cell indices when there are dead cells.
							MoLineMeshDetail meshRepresentationDetail ) 
  	{
		// The parent remaps lineIndex before the structured indices are initialised.
		super( detail, meshDetail, cellIndexes, meshRepresentationDetail );
    	// -1 in every direction means unassigned. The caller is expected to set all three.
    	cellIndexI = -1;
    	cellIndexJ = -1;
    	cellIndexK = -1;
   	}
    /**
     * Returns MoLineDetailIjk, so cloning keeps i, j and k.
     */
    @Override
    public MoLineDetailIjk clone() { return new MoLineDetailIjk( this ); }

	/**
	 * Returns the cell index in i direction.
	 */
	public long getCellIndexI() { return cellIndexI; }
	
	/**
	 * Returns the cell index in j direction.
	 */
	public long getCellIndexJ() { return cellIndexJ; }
	
	/**
	 * Returns the cell index in k direction, or -1 if it was never set.
	 */
	public long getCellIndexK() { return cellIndexK; }
	
	/**
	 * Without this override the copy would lose the i, j and k indices.
	 */
	@Override
	public SoDetail copy() { return this.clone(); }

    /**
     * Copy constructor
     */
    public MoLineDetailIjk(	MoLineDetailIjk detail ) 
  	{
		// Copies the parent state first. The indices are then copied without being recomputed.
		super( detail );
    	this.cellIndexI = detail.cellIndexI;
    	this.cellIndexJ = detail.cellIndexJ;
    	this.cellIndexK = detail.cellIndexK;
    }

    /**
     * Cell indices of the line
     */
    public long cellIndexI;
    /**
     * The three indices are independent public fields. Nothing here checks them against lineIndex.
     */
    public long cellIndexJ;
    public long cellIndexK;
}
