package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

/**
 * The centre of a cell (i,j,k) of a vertex-hexahedron IJK mesh: the mean of its eight vertices.
 */
public class HexaCellCenter
{
	private double[] center;

	public void compute(MiGeometryHexahedronIjk geometry, int i, int j, int k)
	{
		// A new array each time, so a centre returned before is not changed by a later compute;
		// before any compute getCenter returns null.
		center = new double[3];
		for (int v = 0; v < 8; v++)
		{
			double[] p = geometry.getCoord(i, j, k, v);
			for (int d = 0; d < 3; d++)
				center[d] += p[d] / 8;
		}
	}

	/**
	 * Returns the centre last computed, in an array of its own.
	 */
	public double[] getCenter()
	{
		return center;
	}
}
