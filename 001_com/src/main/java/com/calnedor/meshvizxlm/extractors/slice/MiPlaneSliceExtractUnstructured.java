package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.PlaneSliceExtract;
import unnamed.VolumeExtractor;

/**
 * Slices the kept cells of an unstructured volume mesh by the plane of the points p where
 * normal.p = distance; a null filter keeps all cells. The data sets are extracted onto the last
 * slice: per node interpolated, per cell copied.
 */
public interface MiPlaneSliceExtractUnstructured extends MiExtractorUnstructured
{
	/**
	 * This wraps the unstructured mesh for the same PlaneSliceExtract class used by the IJK
	 * factories.
	 */
	static MiPlaneSliceExtractUnstructured getNewInstance(MiVolumeMeshUnstructured mesh)
	{
		return new PlaneSliceExtract(new VolumeExtractor.Unstructured(mesh));
	}

	/**
	 * With normal (1,0,0) and distance -3 the slice is the plane x = -3. This call resets the
	 * slice that data sets and the line slice refer to.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d normal, double distance, MiCellFilterI filter);

	/**
	 * Returns the edges of the polygons of that slice.
	 */
	MeXLineMeshFromPolyhedralMesh extractLineSlice(SbVec3d normal, double distance, MiCellFilterI filter);

	/**
	 * Per-node values are interpolated onto the last slice and per-cell values are copied, so
	 * extract the slice first.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	/**
	 * Vector sets are bound the same way as scalar sets.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
