package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CellExtractIj;

/**
 * Extracts cells of a curvilinear surface, each scaled about its centre by a factor and mapped to
 * its flat id.
 */
public interface MiCellExtractIj extends MiExtractorIj
{
	/**
	 * Unlike the IJK cell extractors, this one takes the surface mesh directly, with no
	 * VolumeExtractor wrapper. Each call returns a new extractor, and getExtract returns the last
	 * surface of that instance. Call extractCell before extractScalarSet or extractVec3Set, since
	 * they map onto that last surface.
	 */
	static MiCellExtractIj getNewInstance(MiSurfaceMeshCurvilinear<?, ?> mesh)
	{
		return new CellExtractIj(mesh);
	}

	/**
	 * Extracts the cells listed as (i,j) pairs that the filter (null: all) accepts.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(long[] ijPairs, double factor, MiCellFilterIj filter);

	/**
	 * Extracts every cell that the filter (null: all) accepts.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double factor, MiCellFilterIj filter);

	/**
	 * Returns the last extracted surface.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

	/**
	 * Returns the set on the last extracted surface, per cell or per node like the set.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetIj scalarSet);

	/**
	 * Returns the set on the last extracted surface, per cell or per node like the set.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetIj vec3Set);
}
