package com.calnedor.meshvizxlm.meshextracted.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;

/**
 * A cell of an extracted line mesh.
 */
public interface MeXLineCell extends MiLineCell
{
}
