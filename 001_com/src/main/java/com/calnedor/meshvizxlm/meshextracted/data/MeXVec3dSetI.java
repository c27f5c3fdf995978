package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;

/**
 * Vectors on an extracted mesh, indexed as in MeXScalardSetI.
 */
public interface MeXVec3dSetI extends MiVec3dSetI
{
}
