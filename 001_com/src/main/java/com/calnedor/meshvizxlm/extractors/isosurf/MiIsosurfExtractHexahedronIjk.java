package com.calnedor.meshvizxlm.extractors.isosurf;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.IsosurfExtract;
import unnamed.VolumeExtractor;

/**
 * The isosurfaces of a hexahedron IJK mesh, whose data sets may also be given by node id.
 */
public interface MiIsosurfExtractHexahedronIjk extends MiIsosurfExtractIjk
{
	/**
	 * Built from the same IsosurfExtract class as the IJK and unstructured factories, here over a
	 * new VolumeExtractor.Ijk of the mesh.
	 */
	static MiIsosurfExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk mesh)
	{
		return new IsosurfExtract(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Returns the surface where the scalar set equals isoValue.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractIsovalue(double isoValue, MiScalardSetI scalarSet, MiCellFilterIjk filter);

	/**
	 * Also takes sets given by node id; run extractIsovalue first, as the set goes onto the last
	 * isosurface.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	/**
	 * Same as extractScalarSet, for three doubles per entry.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
