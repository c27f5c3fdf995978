package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.RoundSliceExtract;
import unnamed.VolumeExtractor;

/**
 * Slices the kept cells of an unstructured volume mesh by the sphere of the given center and
 * radius; a null filter keeps all cells. The data sets are extracted onto the last slice: per node
 * interpolated, per cell copied.
 */
public interface MiSphereSliceExtractUnstructured extends MiExtractorUnstructured
{
	/**
	 * This is the same RoundSliceExtract class as the IJK factory, built over an unstructured
	 * volume mesh.
	 */
	static MiSphereSliceExtractUnstructured getNewInstance(MiVolumeMeshUnstructured mesh)
	{
		return new RoundSliceExtract(new VolumeExtractor.Unstructured(mesh));
	}

	/**
	 * Each call replaces the slice that later set extractions map onto. For example, radius 2
	 * around (1,0,0) passes through (3,0,0).
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d center, double radius, MiCellFilterI filter);

	/**
	 * Per-node values are interpolated onto the last slice and per-cell values are copied. Call
	 * this after extractSlice.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
