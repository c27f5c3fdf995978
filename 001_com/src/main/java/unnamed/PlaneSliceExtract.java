package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiPlaneSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

/**
 * Slices a volume mesh by the plane normal . p = distance: the zero level of normal . p - distance.
 */
public class PlaneSliceExtract extends LevelExtract implements MiPlaneSliceExtractUnstructured, MiPlaneSliceExtractHexahedronIjk
{
	private double[] normal;
	private double distance;

	public PlaneSliceExtract(VolumeExtractor cells)
	{
		super(cells);
	}

	@Override
	public ExtractedSurfaceMesh extractSlice(SbVec3d normal, double distance, MiCellFilterI filter)
	{
		return slice(normal, distance, filter);
	}

	@Override
	public ExtractedSurfaceMesh extractSlice(SbVec3d normal, double distance, MiCellFilterIjk filter)
	{
		return slice(normal, distance, filter);
	}

	@Override
	public ExtractedLineMesh extractLineSlice(SbVec3d normal, double distance, MiCellFilterI filter)
	{
		// The line slice is built from the surface slice of the same plane.
		return edges(slice(normal, distance, filter));
	}

	private ExtractedSurfaceMesh slice(SbVec3d normal, double distance, MiCellFilter filter)
	{
		// The normal is cloned, so value() uses the values given at this call.
		this.normal = normal.array.clone();
		this.distance = distance;
		return extract(filter, this.normal[0], this.normal[1], this.normal[2], distance);
	}

	@Override
	protected double value(long cell, int v, long node)
	{
		double[] p = cells.getCoord(node);
		// Negative on one side, positive on the other, zero on the plane. The normal is not
		// normalized, so the value scales with its length: normal (0, 0, 2), distance 4 and z = 3
		// give 2.
		return normal[0] * p[0] + normal[1] * p[1] + normal[2] * p[2] - distance;
	}
}
