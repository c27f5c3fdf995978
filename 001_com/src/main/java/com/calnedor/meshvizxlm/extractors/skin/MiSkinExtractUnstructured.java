package com.calnedor.meshvizxlm.extractors.skin;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.SkinExtractorUnstructured;

/**
 * Extracts the skin of an unstructured volume mesh: every face of a kept cell that no other kept
 * cell shares. A cell is kept when it lies in the cell ranges and the cell filter accepts it.
 */
public interface MiSkinExtractUnstructured extends MiExtractorUnstructured
{
	/**
	 * Takes the mesh directly rather than through VolumeExtractor. Two kept tetrahedra sharing one
	 * face give a skin of 6 triangles, as the shared face is dropped from both. extractLineSkin
	 * returns each of those faces as a closed polyline instead. The set extractions go onto the
	 * last skin, so extract it first.
	 */
	static MiSkinExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<?, ?, ?> mesh)
	{
		return new SkinExtractorUnstructured(mesh);
	}

	/**
	 * Returns the skin of the cells the filter (null: all) accepts; its cells map back to input cells.
	 */
	MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSkin(MiCellFilterI filter);

	/**
	 * Returns the skin as lines: each face of the skin as a closed polyline.
	 */
	MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLineSkin(MiCellFilterI filter);

	/**
	 * Returns the set on the last skin: per node on its nodes, per cell on the faces of the cells.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetI set);

	/**
	 * Returns the set on the last skin, as extractScalarSet does.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetI set);
}
