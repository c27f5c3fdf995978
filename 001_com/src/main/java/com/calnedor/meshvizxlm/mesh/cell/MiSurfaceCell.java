package com.calnedor.meshvizxlm.mesh.cell;

/**
 * A polygon whose nodes are in order around its edge.
 */
public interface MiSurfaceCell extends MiCell
{
}
