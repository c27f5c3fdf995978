package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.StreamlineExtractor;
import unnamed.VolumeExtractor;

/**
 * Extracts streamlines of an IJK volume mesh with per-cell data.
 */
public interface MiStreamlineExtractIjk extends MiStreamlineExtractBase, MiExtractorIjk
{
	/**
	 * Each call builds a separate StreamlineExtractor over the IJK mesh wrapper.
	 */
	static MiStreamlineExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<?, ?> mesh)
	{
		return new StreamlineExtractor(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * Integrates the velocity from each seed point in a cell the filter (all if null) and the cell
	 * ranges keep, and returns one line per such seed, in the order of the seeds.
	 */
	List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetIjk velocity, MiCellFilterIjk filter, double[][] seeds);

	/**
	 * Returns, for each line of the last extraction, the values of the set at its points.
	 */
	List<MeXScalardSetI> extractScalarSet(MiScalardSetIjk set);

	/**
	 * This returns one vector set per line of the last extraction, in line order, so call it after
	 * extractStreamlines.
	 */
	List<MeXVec3dSetI> extractVec3Set(MiVec3dSetIjk set);

	/**
	 * Returns the lines of the last extraction.
	 */
	List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getExtract();
}
