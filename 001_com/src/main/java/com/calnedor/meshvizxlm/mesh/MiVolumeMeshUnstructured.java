package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

/**
 * An unstructured mesh of volume cells (tetrahedra, pyramids, wedges, hexahedra).
 */
public interface MiVolumeMeshUnstructured<CellT extends MiVolumeCell, TopologyT extends MiVolumeTopologyExplicitI<CellT>, GeometryT extends MiGeometryI>
	extends MiMeshUnstructuredI<CellT, TopologyT, GeometryT>
{
}
