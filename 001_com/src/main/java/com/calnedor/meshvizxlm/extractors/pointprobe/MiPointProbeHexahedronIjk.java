package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

import unnamed.PointProbeIjk;

/**
 * A point probe of a hexahedron IJK mesh, whose data may also be per node.
 */
public interface MiPointProbeHexahedronIjk extends MiPointProbeIjk
{
	/**
	 * Same PointProbeIjk class as the plain IJK probe; the hexahedron mesh adds per-node sets.
	 */
	static MiPointProbeHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		return new PointProbeIjk(mesh);
	}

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
