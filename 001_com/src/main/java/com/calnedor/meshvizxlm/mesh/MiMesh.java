package com.calnedor.meshvizxlm.mesh;

/**
 * Any mesh a MoMesh node can hold: unstructured, IJ or IJK, input or extracted.
 */
public interface MiMesh
{
}
