package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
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

import java.util.Collection;

import unnamed.CellExtractUnstructured;
import unnamed.SurfaceExtractUnstructured;
import unnamed.VolumeExtractor;

/**
 * Extracts the faces of cells of an unstructured mesh, each cell scaled about its centre by a
 * factor; the faces of one cell are consecutive and mapped to it.
 */
public interface MiCellExtractUnstructured extends MiExtractorUnstructured
{
	/**
	 * For a volume mesh, only the volume adapter is passed; the second argument, used for surface
	 * meshes, stays null. A value whose type is both mesh interfaces makes these two overloads
	 * ambiguous, so cast it to pick one.
	 */
	static MiCellExtractUnstructured getNewInstance(MiVolumeMeshUnstructured mesh)
	{
		return new CellExtractUnstructured(new VolumeExtractor.Unstructured(mesh), null);
	}

	/**
	 * For a surface mesh, the volume adapter is null and a surface extractor of the mesh is passed
	 * instead. Call extractCell before the set extractions, which map onto the last extracted
	 * surface.
	 */
	static MiCellExtractUnstructured getNewInstance(MiSurfaceMeshUnstructured mesh)
	{
		return new CellExtractUnstructured(null, SurfaceExtractUnstructured.getNewInstance(mesh));
	}

	/**
	 * Extracts the listed cells that the filter (null: all) accepts.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(Collection<Long> cellIds, double factor, MiCellFilterI filter);

	/**
	 * Extracts every cell that the filter (null: all) accepts.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterI filter);

	/**
	 * Returns the last extracted surface.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

	/**
	 * Returns the set on the last extracted surface, per cell or per node like the set.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);

	/**
	 * Returns the set on the last extracted surface, per cell or per node like the set.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI vec3Set);
}
