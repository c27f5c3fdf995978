package com.calnedor.meshvizxlm.extractors.skin;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

import unnamed.SkinExtractorHexahedronIjk;
import unnamed.VolumeExtractor;

/**
 * Extracts the skin of a hexahedron IJK mesh, whose data sets may also be per node.
 */
public interface MiSkinExtractHexahedronIjk extends MiSkinExtractIjk
{
	/**
	 * Wraps the mesh in a new VolumeExtractor.Ijk; the hexahedron mesh lets the set extractions
	 * take per-node sets too. Run extractSkin first, since sets go onto the last skin.
	 */
	static MiSkinExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		return new SkinExtractorHexahedronIjk(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Returns the set on the last skin: per node on its nodes, per cell on the faces of the cells.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI set);

	/**
	 * Returns the set on the last skin, as extractScalarSet does.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI set);
}
