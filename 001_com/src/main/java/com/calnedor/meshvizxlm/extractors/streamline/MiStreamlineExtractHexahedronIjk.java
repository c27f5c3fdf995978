package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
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
 * Extracts streamlines of a hexahedron IJK mesh, whose data may also be per node.
 */
public interface MiStreamlineExtractHexahedronIjk extends MiStreamlineExtractIjk
{
	/**
	 * The wildcard types accept any hexahedron IJK mesh. StreamlineExtractor implements all three
	 * streamline interfaces.
	 */
	static MiStreamlineExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<?, ?> mesh)
	{
		return new StreamlineExtractor(new VolumeExtractor.Ijk(mesh));
	}

	/**
	 * This takes velocity indexed by node id. Seeds outside the kept cells give no line, so line i
	 * need not come from seed i.
	 */
	List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI velocity, MiCellFilterIjk filter, double[][] seeds);

	/**
	 * This returns one set per line of the last extraction, in the same order as those lines.
	 */
	List<MeXScalardSetI> extractScalarSet(MiScalardSetI set);

	List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI set);
}
