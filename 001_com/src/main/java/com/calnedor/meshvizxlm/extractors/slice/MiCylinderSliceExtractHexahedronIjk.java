package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.RoundSliceExtract;
import unnamed.VolumeExtractor;

/**
 * The cylinder slice of a hexahedron IJK mesh, whose data sets may also be given by node id.
 */
public interface MiCylinderSliceExtractHexahedronIjk extends MiCylinderSliceExtractIjk
{
	/**
	 * Wraps the mesh in a new VolumeExtractor.Ijk for RoundSliceExtract.
	 */
	static MiCylinderSliceExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk mesh)
	{
		return new RoundSliceExtract(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Accepts sets given by node id as well as by cell.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	/**
	 * Vector form of extractScalarSet.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
