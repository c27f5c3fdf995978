package com.calnedor.meshvizxlm.meshextracted.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;

/**
 * A cell of an extracted surface mesh.
 */
public interface MeXSurfaceCell extends MiSurfaceCell
{
}
