package com.calnedor.meshvizxlm.extractors.outline;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.SurfaceOutline;

/**
 * Extracts the boundary edges of a curvilinear surface as a line mesh.
 */
public interface MiOutlineExtractIj extends MiExtractorIj
{
	/**
	 * The same SurfaceOutline class also backs the unstructured surface outline; here it takes the
	 * curvilinear mesh directly.
	 */
	static MiOutlineExtractIj getNewInstance(MiSurfaceMeshCurvilinear<?, ?> mesh)
	{
		return new SurfaceOutline(mesh);
	}

	/**
	 * Extracts the outline of the cells the filter accepts (all if null).
	 */
	MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractOutline(MiCellFilterIj filter);

	/**
	 * Extracts the set onto the last extracted outline, per node or per cell like the set.
	 */
	MeXScalardSetI extractScalarSet(MiScalardSetIj scalarSet);

	/**
	 * Like extractScalarSet; run extractOutline first, as the set goes onto the last outline.
	 */
	MeXVec3dSetI extractVec3Set(MiVec3dSetIj vec3Set);
}
