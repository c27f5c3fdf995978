package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

/**
 * The volume cells of an unstructured volume mesh.
 */
public interface MiVolumeTopologyExplicitI<CellT extends MiVolumeCell> extends MiTopologyExplicitI<CellT>
{
}
