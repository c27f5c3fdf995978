package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

import unnamed.PointProbeIjk;

/**
 * Finds the cell of an IJK volume mesh holding a point, and the data there.
 */
public interface MiPointProbeIjk extends MiExtractorIjk
{
	/**
	 * Probes take the mesh directly, with no VolumeExtractor wrapper. Call moveLocation before
	 * getValue; getCellId gives -1, -1, -1 when no cell was found.
	 */
	static MiPointProbeIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		return new PointProbeIjk(mesh);
	}

	/**
	 * Moves the probe to p: finds the cell holding p among those the filter (all if null) and the
	 * cell ranges keep, searching from cell (i,j,k) on. Returns false if there is none.
	 */
	boolean moveLocation(double[] p, int i, int j, int k, MiCellFilterIjk filter);

	/**
	 * Returns i, j and k of the cell found by the last move, or -1, -1, -1.
	 */
	int[] getCellId();

	/**
	 * Returns the value of the per-cell set in the cell of the probe.
	 */
	double getValue(MiScalardSetIjk set);

	/**
	 * Returns the three components of the set in the cell of the probe.
	 */
	double[] getValue(MiVec3dSetIjk set);
}
