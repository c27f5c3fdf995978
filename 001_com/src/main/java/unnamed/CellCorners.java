package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * The eight corner nodes of a cell (i,j,k) of a hexahedron IJK mesh, read as a cell.
 */
public class CellCorners implements MiCell
{
	/**
	 * Reused across init calls; each init overwrites all eight entries.
	 */
	private final long[] nodes = new long[8];

	/**
	 * ijk holds i, j and k at positions 0 to 2; corners follow the MiVolumeCell order.
	 */
	public void init(MiHexahedronTopologyExplicitIjk topology, int[] ijk)
	{
		for (int v = 0; v < 8; v++)
			nodes[v] = topology.getNodeIndex(ijk[0], ijk[1], ijk[2], v);
	}

	public long nodeId(int corner)
	{
		return nodes[corner];
	}

	/**
	 * Returns a new array holding the mean of the corners.
	 */
	public double[] centroid(MiGeometryI geometry)
	{
		return getCenter(geometry);
	}

	/**
	 * Returns the largest distance from the centroid to a corner.
	 */
	public double size(MiGeometryI geometry)
	{
		return getRelativeSize(geometry);
	}

	@Override
	public int getNumNodes()
	{
		// Always eight, so getCenter and getRelativeSize read every corner.
		return 8;
	}

	@Override
	public long getNodeIndex(int i)
	{
		return nodes[i];
	}
}
