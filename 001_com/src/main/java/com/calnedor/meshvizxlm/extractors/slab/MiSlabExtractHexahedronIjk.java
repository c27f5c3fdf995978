package com.calnedor.meshvizxlm.extractors.slab;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.SlabExtractorIjk;
import unnamed.VolumeExtractor;

/**
 * Extracts a slab of a hexahedron IJK mesh, whose data sets may also be per node.
 */
public interface MiSlabExtractHexahedronIjk extends MiSlabExtractIjk
{
	/**
	 * Same SlabExtractorIjk class as the plain IJK factory, over a new VolumeExtractor.Ijk; the
	 * hexahedron mesh adds per-node sets. Extract a slab first, as sets go onto the last one.
	 */
	static MiSlabExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		return new SlabExtractorIjk(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Returns the set on the last slab: per node on its nodes, per cell on the faces of the cells.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI set);

	/**
	 * Returns the set on the last slab, as extractScalarSet does.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI set);
}
