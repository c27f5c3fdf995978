package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * The polygon edges of an isosurface or slice, as a line mesh.
 */
public interface MeXLineMeshFromPolyhedralMesh
	extends MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
{
}
