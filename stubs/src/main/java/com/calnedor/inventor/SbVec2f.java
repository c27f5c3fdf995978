// Stand-in for the scene-graph toolkit: replaces its 2D vector of floats.
package com.calnedor.inventor;

/**
 * A 2D vector (texture coordinates). The project only hands arrays of them to fields, so it has no
 * members here.
 */
public class SbVec2f
{}
