package com.calnedor.meshvizxlm.extractors.cell;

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

import unnamed.CellExtractIjk;
import unnamed.VolumeExtractor;

/**
 * Extracts the faces of cells of an IJK mesh, each cell scaled about its centre by a factor; the
 * faces of one cell are consecutive and mapped to its flat id.
 */
public interface MiCellExtractIjk extends MiExtractorIjk
{
	/**
	 * Wraps the mesh in a new VolumeExtractor.Ijk for each instance. Here sets are indexed by
	 * (i,j,k) cell only; the hexahedron subtype adds per-node sets. In extractCell, {0,0,0, 2,1,0}
	 * lists the two cells (0,0,0) and (2,1,0). The set extractions read the last surface from
	 * extractCell, so call it first.
	 */
	static MiCellExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		return new CellExtractIjk(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Extracts the cells listed as (i,j,k) triplets that the filter (null: all) accepts.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(int[] ijkTriplets, double factor, MiCellFilterIjk filter);

	/**
	 * Extracts every cell that the filter (null: all) accepts.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterIjk filter);

	/**
	 * Returns the last extracted surface.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

	/**
	 * Returns the per-cell set on the last extracted surface.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet);

	/**
	 * Returns the per-cell set on the last extracted surface.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3Set);
}
