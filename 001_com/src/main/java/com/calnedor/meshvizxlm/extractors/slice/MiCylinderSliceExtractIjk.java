package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.RoundSliceExtract;
import unnamed.VolumeExtractor;

/**
 * Slices the kept cells of an IJK volume mesh by the cylinder of the given radius around the axis
 * through center; a null filter keeps all cells. The per-cell data sets are copied onto the last
 * slice.
 */
public interface MiCylinderSliceExtractIjk extends MiExtractorIjk
{
	/**
	 * Each call returns a new extractor. RoundSliceExtract implements both this interface and the
	 * sphere one, so the same class cuts cylinders and spheres.
	 */
	static MiCylinderSliceExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk mesh)
	{
		return new RoundSliceExtract(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Each call replaces the last slice, which is the one extractScalarSet and extractVec3Set map
	 * onto.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d center, double radius, SbVec3d axis, MiCellFilterIjk filter);

	/**
	 * Call this after extractSlice. Only per-cell values are copied onto that slice.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet);

	/**
	 * Vector sets follow the same rule as scalar sets.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3Set);
}
