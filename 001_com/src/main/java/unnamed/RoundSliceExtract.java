package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractUnstructured;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiSphereSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

/**
 * Slices a volume mesh by a sphere or a cylinder: the zero level of |P(p - center)| - radius, where P
 * drops the part along the cylinder axis (nothing for a sphere). The new nodes are put exactly on
 * the sphere or cylinder.
 */
public class RoundSliceExtract extends LevelExtract implements MiSphereSliceExtractUnstructured, MiSphereSliceExtractHexahedronIjk,
		MiCylinderSliceExtractUnstructured, MiCylinderSliceExtractHexahedronIjk
{
	private double[] center;
	private double[] axis;
	private double radius;

	public RoundSliceExtract(VolumeExtractor cells)
	{
		super(cells);
	}

	@Override
	public ExtractedSurfaceMesh extractSlice(SbVec3d center, double radius, MiCellFilterI filter)
	{
		// The zero axis stands for the sphere. While the axis stays zero, across drops nothing.
		return slice(center, radius, new SbVec3d(), filter);
	}

	@Override
	public ExtractedSurfaceMesh extractSlice(SbVec3d center, double radius, MiCellFilterIjk filter)
	{
		return slice(center, radius, new SbVec3d(), filter);
	}

	@Override
	public ExtractedSurfaceMesh extractSlice(SbVec3d center, double radius, SbVec3d axis, MiCellFilterI filter)
	{
		return slice(center, radius, axis, filter);
	}

	@Override
	public ExtractedSurfaceMesh extractSlice(SbVec3d center, double radius, SbVec3d axis, MiCellFilterIjk filter)
	{
		return slice(center, radius, axis, filter);
	}

	private ExtractedSurfaceMesh slice(SbVec3d center, double radius, SbVec3d axis, MiCellFilter filter)
	{
		this.center = center.array.clone();
		this.radius = radius;
		// across needs a unit axis so that along * axis is the part along the axis.
		SbVec3d unit = new SbVec3d(axis.array);
		unit.normalize();
		this.axis = unit.array;
		return extract(filter, this.center[0], this.center[1], this.center[2], radius, this.axis[0], this.axis[1], this.axis[2]);
	}

	/**
	 * Returns P(p - from).
	 */
	private double[] across(double[] p, double[] from)
	{
		double[] d = { p[0] - from[0], p[1] - from[1], p[2] - from[2] };
		// With axis z, d = (3, 4, 5) becomes (3, 4, 0), of length 5.
		double along = d[0] * axis[0] + d[1] * axis[1] + d[2] * axis[2];
		for (int i = 0; i < 3; i++)
			d[i] -= along * axis[i];
		return d;
	}

	@Override
	protected double value(long cell, int v, long node)
	{
		double[] d = across(cells.getCoord(node), center);
		// Radius 5 at a distance of 3 from the axis gives -2, which is inside.
		return Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]) - radius;
	}

	/**
	 * Solves |u + w e|^2 = radius^2 for w in [0, 1], with u = P(pa - center) and e = P(pb - pa):
	 * the larger root leaves the inside (va < 0), the smaller one enters it.
	 */
	@Override
	protected double weight(double[] pa, double[] pb, double va, double vb)
	{
		// By linearity, u + w e = P(pa + w (pb - pa) - center), the point at fraction w of the
		// edge.
		double[] u = across(pa, center), e = across(pb, pa);
		double a = e[0] * e[0] + e[1] * e[1] + e[2] * e[2];
		double b = u[0] * e[0] + u[1] * e[1] + u[2] * e[2];
		double c = u[0] * u[0] + u[1] * u[1] + u[2] * u[2] - radius * radius;
		// This is a w^2 + 2 b w + c = 0, solved as (-b +- sqrt(b^2 - ac)) / a. The max clamps a
		// slightly negative discriminant from rounding. Sphere of radius 1 at 0, pa = 0, pb = (2,
		// 0, 0): a = 4, b = 0, c = -1, w = 0.5, the point (1, 0, 0).
		return (-b + (va < 0 ? 1 : -1) * Math.sqrt(Math.max(0, b * b - a * c))) / a;
	}
}
