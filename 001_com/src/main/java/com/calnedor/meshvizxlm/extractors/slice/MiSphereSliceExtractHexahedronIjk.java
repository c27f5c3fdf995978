package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.RoundSliceExtract;
import unnamed.VolumeExtractor;

/**
 * The sphere slice of a hexahedron IJK mesh, whose data sets may also be given by node id.
 */
public interface MiSphereSliceExtractHexahedronIjk extends MiSphereSliceExtractIjk
{
	/**
	 * RoundSliceExtract serves this interface too. The hexahedron mesh uses the same
	 * VolumeExtractor.Ijk wrapper.
	 */
	static MiSphereSliceExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk mesh)
	{
		return new RoundSliceExtract(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * This overload takes sets indexed by node id. They are still mapped onto the last slice.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
