package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

/**
 * The cells of an extracted mesh, each tied to the input cell it comes from.
 */
public interface MeXTopologyI extends MiTopologyI
{
	/**
	 * True if getInputCellIdI tells the input cell of each extracted cell.
	 */
	boolean hasInputCellMapping();

	/**
	 * Returns the id of the input cell; for IJ and IJK meshes the flat id i + j*NI + k*NI*NJ, with
	 * NI and NJ the numbers of cells along I and J.
	 */
	long getInputCellIdI(long id);

	/**
	 * Returns -1: the input cell is given by getInputCellIdI alone.
	 */
	default long getInputCellIdJ(long id)
	{
		// With NI=4 and NJ=3, cell (1,2,1) has flat id 1 + 2*4 + 1*12 = 21, so J is folded into
		// that id.
		return -1;
	}

	/**
	 * Returns -1: the input cell is given by getInputCellIdI alone.
	 */
	default long getInputCellIdK(long id)
	{
		// K is folded into the flat id in the same way.
		return -1;
	}

	/**
	 * Changes whenever the cells change.
	 */
	long getTimeStamp();
}
