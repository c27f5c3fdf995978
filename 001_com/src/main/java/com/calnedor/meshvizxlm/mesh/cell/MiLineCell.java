package com.calnedor.meshvizxlm.mesh.cell;

/**
 * A polyline through its nodes in order.
 */
public interface MiLineCell extends MiCell
{
}
