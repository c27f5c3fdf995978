package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.IjkOutlineLineAdapter;
import unnamed.VolumeExtractor;

/**
 * Extracts the outline of an IJK mesh as a line mesh: the edges of the block of cells that bounds
 * the kept cells.
 */
public interface MiOutlineExtractIjk extends MiExtractorIjk
{
	/**
	 * The outline follows the bounding block, not each kept cell: keeping only cells (0,0,0) and
	 * (3,3,3) outlines the whole 4x4x4 block between them, cells not kept included.
	 */
	static MiOutlineExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		return new IjkOutlineLineAdapter(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Extracts the outline of the cells the filter accepts (all if null).
	 */
	MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterIjk filter);

	/**
	 * Extracts the per-cell set onto the last extracted outline.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet);

	/**
	 * Per-cell only, like extractScalarSet; needs an earlier extractOutline.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3Set);
}
