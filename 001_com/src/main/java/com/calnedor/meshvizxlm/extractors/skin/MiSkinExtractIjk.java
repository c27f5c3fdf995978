package com.calnedor.meshvizxlm.extractors.skin;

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

import unnamed.SkinExtractorIjk;
import unnamed.VolumeExtractor;

/**
 * Extracts the skin of an IJK mesh: every face of a kept cell that no other kept cell shares. A cell
 * is kept when it lies in the cell ranges and the cell filter accepts it.
 */
public interface MiSkinExtractIjk extends MiExtractorIjk
{
	/**
	 * A face shared by two kept cells is dropped from both, while a face between a kept and a
	 * rejected cell stays. With only cells (0,0,0) and (1,0,0) kept, the skin has 10 faces, not
	 * 12. Call extractSkin before the set extractions.
	 */
	static MiSkinExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		return new SkinExtractorIjk(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Returns the skin of the cells the filter (null: all) accepts; its cells map back to the flat
	 * ids of input cells.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(MiCellFilterIjk filter);

	/**
	 * Returns the per-cell set on the faces of the last skin.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetIjk set);

	/**
	 * Returns the per-cell set on the faces of the last skin.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetIjk set);
}
