package com.calnedor.meshvizxlm.extractors.slab;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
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

import unnamed.SlabExtractorIjk;
import unnamed.VolumeExtractor;

/**
 * Extracts a slab of an IJK mesh: the surface bounding the kept cells of a block of layers along I,
 * J or K. A cell is kept when it lies in the cell ranges and the cell filter accepts it.
 */
public interface MiSlabExtractIjk extends MiExtractorIjk
{
	/**
	 * With index 2, thickness 3 and dimension K, the slab takes the cells whose k is 2, 3 or 4,
	 * then bounds those the ranges and filter keep; a thickness of 1 gives one layer. When no cell
	 * is kept, the result is an empty surface.
	 */
	static MiSlabExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		return new SlabExtractorIjk(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Returns the surface bounding the kept cells whose index along dimension is index to
	 * index+thickness-1; it is empty if there are none.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlab(int index, int thickness, Dimension dimension, MiCellFilterIjk filter);

	/**
	 * Returns the per-cell set on the faces of the last slab.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetIjk set);

	/**
	 * Returns the per-cell set on the faces of the last slab.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetIjk set);
}
