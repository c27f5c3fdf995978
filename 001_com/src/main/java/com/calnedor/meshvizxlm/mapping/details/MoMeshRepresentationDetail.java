package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * The internal mesh behind a picked face or line, with the scalar set displayed on it.
 */
public class MoMeshRepresentationDetail<CellT, TopologyT, GeometryT>
{
	/**
	 * The extracted mesh (f) and its displayed scalar set (c), or null.
	 */
	protected MiMeshUnstructuredI f;
	protected MeXScalardSetI c;

	public MoMeshRepresentationDetail()
	{}

	public MoMeshRepresentationDetail(MoMeshRepresentationDetail<CellT, TopologyT, GeometryT> other)
	{
		f = other.f;
		c = other.c;
	}

	/**
	 * Returns the value of the scalar set at point inside cell cellIndex: the cell's value, or the
	 * node values weighted by the inverse of their distance to the point. Double.MAX_VALUE when
	 * there is no scalar set.
	 */
	public double A(SbVec3f point, long cellIndex)
	{
		if (c == null)
			return Double.MAX_VALUE;
		if (c.getBinding() == DataBinding.PER_CELL)
			return c.get(cellIndex);
		MiCell cell = f.getTopology().getCell(cellIndex);
		float[] p = point.getValue();
		double sum = 0, weights = 0;
		for (int n = 0; n < cell.getNumNodes(); n++)
		{
			long node = cell.getNodeIndex(n);
			double[] xyz = f.getGeometry().getCoord(node);
			double d = Math.sqrt((xyz[0] - p[0]) * (xyz[0] - p[0]) + (xyz[1] - p[1]) * (xyz[1] - p[1]) + (xyz[2] - p[2]) * (xyz[2] - p[2]));
			if (d == 0)
				return c.get(node);
			sum += c.get(node) / d;
			weights += 1 / d;
		}
		return sum / weights;
	}

	public static String unmaskString(String masked) { return masked; }

	public static String A(String masked) { return masked; }

	public static String decode(String masked) { return masked; }

	public static String message(String masked) { return masked; }

	public static String formatMessage(String masked) { return masked; }
}
