// Stand-in for the scene-graph toolkit: replaces the base class of its pick details.
package com.calnedor.inventor.details;

/**
 * What part of a shape was picked.
 */
public abstract class SoDetail
{}
