package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.PlaneSliceExtract;
import unnamed.VolumeExtractor;

/**
 * The plane slice of a hexahedron IJK mesh, whose data sets may also be given by node id.
 */
public interface MiPlaneSliceExtractHexahedronIjk extends MiPlaneSliceExtractIjk
{
	/**
	 * A hexahedron mesh goes through the same VolumeExtractor.Ijk as a vertex hexahedron mesh.
	 */
	static MiPlaneSliceExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk mesh)
	{
		return new PlaneSliceExtract(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * This overload takes sets indexed by node id. They are still mapped onto the last slice.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
