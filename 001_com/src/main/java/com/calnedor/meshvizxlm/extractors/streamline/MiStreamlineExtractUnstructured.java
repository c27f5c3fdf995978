package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.extractors.MiExtractorUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.StreamlineExtractor;
import unnamed.VolumeExtractor;

/**
 * Extracts streamlines of an unstructured volume mesh.
 */
public interface MiStreamlineExtractUnstructured extends MiStreamlineExtractBase, MiExtractorUnstructured
{
	/**
	 * The wildcard types accept any unstructured volume mesh. The same StreamlineExtractor class
	 * backs the IJK interfaces.
	 */
	static MiStreamlineExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<?, ?, ?> mesh)
	{
		return new StreamlineExtractor(new VolumeExtractor.Unstructured(mesh));
	}

	/**
	 * Integrates the velocity from each seed point in a cell the filter (all if null) and the cell
	 * ranges keep, and returns one line per such seed, in the order of the seeds.
	 */
	List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI velocity, MiCellFilterI filter, double[][] seeds);

	/**
	 * Returns, for each line of the last extraction, the values of the set at its points.
	 */
	List<MeXScalardSetI> extractScalarSet(MiScalardSetI set);

	/**
	 * This returns one vector set per line of the last extraction, in line order. The list is
	 * empty-handed until extractStreamlines has run.
	 */
	List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI set);

	/**
	 * Returns the lines of the last extraction.
	 */
	List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract();
}
