package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.CellExtractHexahedronIjk;
import unnamed.VolumeExtractor;

/**
 * A cell extractor of a hexahedron IJK mesh, whose nodes also carry data.
 */
public interface MiCellExtractHexahedronIjk extends MiCellExtractIjk
{
	/**
	 * Wraps the mesh in a new VolumeExtractor.Ijk, as the plain IJK cell factory does. The result
	 * also answers the (i,j,k) per-cell calls of MiCellExtractIjk, and its set extractions here
	 * also take per-node sets.
	 */
	static MiCellExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		return new CellExtractHexahedronIjk(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Returns the set on the last extracted surface, per cell or per node like the set.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	/**
	 * Returns the set on the last extracted surface, per cell or per node like the set.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
