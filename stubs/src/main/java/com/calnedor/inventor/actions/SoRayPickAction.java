// Stand-in for the scene-graph toolkit: replaces its ray pick action.
package com.calnedor.inventor.actions;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.SoPickedPoint;
import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.inventor.elements.SoPickStyleElement;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoPickStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks along a ray: the shapes met during the traversal intersect the ray with their geometry
 * and add a picked point per face or line hit.
 */
public class SoRayPickAction extends SoPickAction
{
	/** Largest distance between the ray and a line that still picks the line. */
	private static final double LINE_TOLERANCE = 1e-3;

	private double[] start = { 0, 0, 0 };
	private double[] direction = { 0, 0, -1 };
	private final List<SoPickedPoint> pickedPoints = new ArrayList<>();

	/**
	 * Sets the ray: the point it starts from and its direction.
	 */
	public void setRay(SbVec3f start, SbVec3f direction)
	{
		this.start = new double[] { start.getX(), start.getY(), start.getZ() };
		this.direction = new double[] { direction.getX(), direction.getY(), direction.getZ() };
	}

	/**
	 * Returns the picked points in traversal order, and null past the last one.
	 */
	public SoPickedPoint getUnsortedPickedPoint(int index)
	{
		return index < pickedPoints.size() ? pickedPoints.get(index) : null;
	}

	@Override
	public void apply(SoNode node)
	{
		pickedPoints.clear();
		super.apply(node);
	}

	@Override
	public void forwardTraversal(SoNode node)
	{
		node.rayPick(this);
	}

	/**
	 * Picks polygons given by vertex indices separated by -1 (xyz holds 3 floats per vertex): each
	 * polygon the ray crosses adds a picked point with an SoFaceDetail holding the polygon's index.
	 */
	public void intersectFaces(SoNode shape, float[] xyz, int[] coordIndex)
	{
		if (SoPickStyleElement.get(getState()) == SoPickStyle.Styles.UNPICKABLE)
			return;
		int face = 0;
		int first = 0;
		for (int i = 0; i <= coordIndex.length; i++)
		{
			if (i < coordIndex.length && coordIndex[i] >= 0)
				continue;
			// the polygon first..i-1, cut into a fan of triangles
			for (int k = first + 1; k + 1 < i; k++)
			{
				double t = hitTriangle(vertex(xyz, coordIndex[first]), vertex(xyz, coordIndex[k]), vertex(xyz, coordIndex[k + 1]));
				if (t >= 0)
				{
					add(pointOnRay(t), shape, new SoFaceDetail(face));
					break;
				}
			}
			if (i > first)
				face++;
			first = i + 1;
		}
	}

	/**
	 * Picks polylines given by vertex indices separated by -1: each polyline passing within
	 * LINE_TOLERANCE of the ray adds a picked point (its point nearest to the ray) with an
	 * SoLineDetail holding the polyline's index.
	 */
	public void intersectLines(SoNode shape, float[] xyz, int[] coordIndex)
	{
		if (SoPickStyleElement.get(getState()) == SoPickStyle.Styles.UNPICKABLE)
			return;
		int line = 0;
		boolean picked = false;
		for (int i = 0; i < coordIndex.length; i++)
		{
			if (coordIndex[i] < 0)
			{
				line++;
				picked = false;
			}
			else if (!picked && i + 1 < coordIndex.length && coordIndex[i + 1] >= 0)
			{
				double[] point = nearestOnSegment(vertex(xyz, coordIndex[i]), vertex(xyz, coordIndex[i + 1]));
				if (point != null)
				{
					add(point, shape, new SoLineDetail(line));
					picked = true;
				}
			}
		}
	}

	/**
	 * Returns the ray parameter where the ray crosses triangle abc (edges included), or -1.
	 */
	private double hitTriangle(double[] a, double[] b, double[] c)
	{
		double[] e1 = sub(b, a);
		double[] e2 = sub(c, a);
		double[] p = cross(direction, e2);
		double det = dot(e1, p);
		double[] s = sub(start, a);
		double[] q = cross(s, e1);
		// barycentric u, v and ray parameter t (all NaN or infinite when the ray is parallel)
		double u = dot(s, p) / det;
		double v = dot(direction, q) / det;
		double t = dot(e2, q) / det;
		return u >= 0 && v >= 0 && u + v <= 1 && t >= 0 ? t : -1;
	}

	/**
	 * Returns the point of segment ab nearest to the ray, or null when it is farther than
	 * LINE_TOLERANCE from the ray.
	 */
	private double[] nearestOnSegment(double[] a, double[] b)
	{
		double[] e = sub(b, a);
		double[] r = sub(start, a);
		double dd = dot(direction, direction);
		double de = dot(direction, e);
		double ee = dot(e, e);
		double dr = dot(direction, r);
		double er = dot(e, r);
		// minimise |r + t direction - u e| for t >= 0 and u in [0, 1]
		double denominator = dd * ee - de * de;
		double t = denominator > 0 ? Math.max(0, (de * er - dr * ee) / denominator) : 0;
		double u = ee > 0 ? Math.min(1, Math.max(0, (er + t * de) / ee)) : 0;
		t = Math.max(0, (u * de - dr) / dd);
		double[] onLine = { a[0] + u * e[0], a[1] + u * e[1], a[2] + u * e[2] };
		double[] gap = sub(onLine, pointOnRay(t));
		// The tolerance is a fixed scene distance, unlike the toolkit's ray pick, which uses a
		// settable pick radius in pixels.
		return dot(gap, gap) <= LINE_TOLERANCE * LINE_TOLERANCE ? onLine : null;
	}

	private void add(double[] point, SoNode shape, SoDetail detail)
	{
		pickedPoints.add(new SoPickedPoint(new SbVec3f((float) point[0], (float) point[1], (float) point[2]), shape, detail));
	}

	private double[] pointOnRay(double t)
	{
		return new double[] { start[0] + t * direction[0], start[1] + t * direction[1], start[2] + t * direction[2] };
	}

	private static double[] vertex(float[] xyz, int index)
	{
		return new double[] { xyz[3 * index], xyz[3 * index + 1], xyz[3 * index + 2] };
	}

	private static double[] sub(double[] a, double[] b)
	{
		return new double[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] };
	}

	private static double[] cross(double[] a, double[] b)
	{
		return new double[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
	}

	private static double dot(double[] a, double[] b)
	{
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}
}
