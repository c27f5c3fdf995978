package com.calnedor.meshvizxlm.mesh.topology;

/**
 * The cells of a mesh, with ids 0 to getNumCells()-1.
 */
public interface MiTopologyI
{
	/**
	 * Zero means an empty mesh, with no valid cell id.
	 */
	long getNumCells();

	/**
	 * True if some cells are dead, i.e. not to be used or drawn.
	 */
	boolean hasDeadCells();
}
