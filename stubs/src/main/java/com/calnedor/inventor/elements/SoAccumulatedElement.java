// Stand-in for the scene-graph toolkit: replaces its base class of elements that nodes add to.
package com.calnedor.inventor.elements;

/**
 * An element each node that sets it adds to; all those nodes are its match info.
 */
public abstract class SoAccumulatedElement extends SoElement
{}
