package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

import unnamed.PointProbeUnstructured;

/**
 * Finds the cell of an unstructured volume mesh holding a point, and the data there.
 */
public interface MiPointProbeUnstructured extends MiExtractorUnstructured
{
	/**
	 * Takes the mesh directly, with no VolumeExtractor wrapper. Call moveLocation before getValue;
	 * getCellId returns -1 when no cell holds the point.
	 */
	static MiPointProbeUnstructured getNewInstance(MiVolumeMeshUnstructured<?, ?, ?> mesh)
	{
		return new PointProbeUnstructured(mesh);
	}

	/**
	 * Moves the probe to p: finds the cell holding p among those the filter (all if null) and the
	 * cell ranges keep, searching from startCellId on. Returns false if there is none.
	 */
	boolean moveLocation(double[] p, long startCellId, MiCellFilterI filter);

	/**
	 * Returns the cell found by the last move, or -1.
	 */
	long getCellId();

	/**
	 * Returns the value of the set at the probe: interpolated for per-node data, that of the cell
	 * for per-cell data.
	 */
	double getValue(MiScalardSetI set);

	/**
	 * Vector form of getValue: three doubles, interpolated per node or that of the cell.
	 */
	double[] getValue(MiVec3dSetI set);
}
