package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

/**
 * Scalars on an extracted mesh: by extracted cell id if PER_CELL, by node id if PER_NODE.
 */
public interface MeXScalardSetI extends MiScalardSetI
{
}
