package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoLineDetail;

import java.util.ArrayList;

/**
 * <p>
 * MoLineDetailI has an extra member called cellIndex which returns the index of the
 * cell.<br>
 * 
 * </p>
 */
public class MoLineDetailI
	extends MoLineDetail
	implements Cloneable
{
	/**
	 * Creates a MoLineDetailI detail from a SoLineDetail.
	 */
    public MoLineDetailI(	SoLineDetail detail, 
							MoMeshDetail meshDetail,
							ArrayList<Long> cellIndexes,      // maps line indices to cell indices when there are dead cells.
							MoLineMeshDetail meshRepresentationDetail ) 
  	{
		// The parent remaps lineIndex first. cellIndex then starts as -1 until the caller sets it.
		super( detail, meshDetail, cellIndexes, meshRepresentationDetail );
    	cellIndex = -1;
   	}
    /**
     * The covariant return type keeps cellIndex when the detail is cloned.
     */
    @Override
    public MoLineDetailI clone() { return new MoLineDetailI( this ); }

	/**
	 * Keeps the subclass type, so copies still carry cellIndex.
	 */
	@Override
	public SoDetail copy() { return this.clone(); }
    
	/**
	 * Returns the cellId.
	 */
	public long getCellIndex() { return cellIndex; }

    /**
     * Copy constructor
     */
    public MoLineDetailI(	MoLineDetailI detail ) 
  	{
		// Copies the parent state, including the mapped lineIndex and the cloned details.
		super( detail );
    	this.cellIndex = detail.cellIndex;
    }

    /**
     * Cell id of the line
     */
    public long cellIndex;
}
