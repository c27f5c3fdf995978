package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.HexahedronOutlineLineAdapter;
import unnamed.VolumeExtractor;

/**
 * Outline extractor of a hexahedron IJK mesh, which also takes sets indexed by node or flat cell id.
 */
public interface MiOutlineExtractHexahedronIjk extends MiOutlineExtractIjk
{
	/**
	 * Uses a different adapter class from the plain IJK outline, over a new VolumeExtractor.Ijk of
	 * the mesh.
	 */
	static MiOutlineExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		return new HexahedronOutlineLineAdapter(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Extracts the set onto the last extracted outline, per node or per cell like the set.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	/**
	 * Like extractScalarSet: per node or per cell, following the set.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
