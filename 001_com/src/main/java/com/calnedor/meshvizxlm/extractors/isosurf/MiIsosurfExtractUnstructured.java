package com.calnedor.meshvizxlm.extractors.isosurf;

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

import unnamed.IsosurfExtract;
import unnamed.VolumeExtractor;

/**
 * Extracts the isosurfaces of an unstructured volume mesh through the kept cells; a null filter
 * keeps all cells. Per-cell values are first averaged to the nodes. The data sets are extracted
 * onto the last isosurface: per node interpolated, per cell copied.
 */
public interface MiIsosurfExtractUnstructured extends MiExtractorUnstructured
{
	/**
	 * Wraps the mesh in a new VolumeExtractor.Unstructured. Per-cell values are averaged to the
	 * nodes first: a node shared only by cells valued 2 and 4 gets 3.
	 */
	static MiIsosurfExtractUnstructured getNewInstance(MiVolumeMeshUnstructured mesh)
	{
		return new IsosurfExtract(new VolumeExtractor.Unstructured(mesh));
	}

	/**
	 * Returns the surface where the scalar set equals isoValue.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(double isoValue, MiScalardSetI scalarSet, MiCellFilterI filter);

	/**
	 * Returns the edges of the polygons of that surface.
	 */
	MeXLineMeshFromPolyhedralMesh extractLineIsovalue(double isoValue, MiScalardSetI scalarSet, MiCellFilterI filter);

	/**
	 * Maps onto the last isosurface, so extractIsovalue must come first; per-node sets are
	 * interpolated, per-cell sets copied.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	/**
	 * Same as extractScalarSet, for three doubles per entry.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
