package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.SurfaceOutline;
import unnamed.VolumeOutline;

/**
 * Extracts the outline of an unstructured mesh as a line mesh: for a volume mesh the edges where
 * its skin bends, for a surface mesh its boundary edges.
 */
public interface MiOutlineExtractUnstructured extends MiExtractorUnstructured
{
	/**
	 * Surface meshes get their boundary edges through SurfaceOutline, the class behind the IJ
	 * outline too.
	 */
	static MiOutlineExtractUnstructured getNewInstance(MiSurfaceMeshUnstructured<?, ?, ?> mesh)
	{
		return new SurfaceOutline(mesh);
	}

	/**
	 * Volume meshes get the edges where the skin bends through VolumeOutline. A value whose type
	 * is both mesh interfaces makes these overloads ambiguous; cast it to choose.
	 */
	static MiOutlineExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<?, ?, ?> mesh)
	{
		return new VolumeOutline(mesh);
	}

	/**
	 * Extracts the outline of the cells the filter accepts (all if null).
	 */
	MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterI filter);

	/**
	 * Extracts the set onto the last extracted outline, per node or per cell like the set.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	/**
	 * Like extractScalarSet; needs an earlier extractOutline.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
