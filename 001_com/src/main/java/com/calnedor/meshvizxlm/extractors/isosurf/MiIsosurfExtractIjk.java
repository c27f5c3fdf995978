package com.calnedor.meshvizxlm.extractors.isosurf;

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

import unnamed.IsosurfExtract;
import unnamed.VolumeExtractor;

/**
 * Extracts the isosurfaces of an IJK volume mesh through the kept cells; a null filter keeps all
 * cells. The per-cell values are first averaged to the grid corners. The per-cell data sets are
 * copied onto the last isosurface.
 */
public interface MiIsosurfExtractIjk extends MiExtractorIjk
{
	/**
	 * One IsosurfExtract class serves every isosurface factory; this one wraps the mesh in a new
	 * VolumeExtractor.Ijk. Corner values are averaged from the cells: a corner shared by eight
	 * cells, four at 0 and four at 2, gets 1.
	 */
	static MiIsosurfExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk mesh)
	{
		return new IsosurfExtract(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Returns the surface where the scalar set equals isoValue.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(double isoValue, MiScalardSetIjk scalarSet, MiCellFilterIjk filter);

	/**
	 * Copies per-cell values onto the last isosurface, so extractIsovalue must run first.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet);

	/**
	 * Like extractScalarSet, for three doubles per cell.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3Set);
}
