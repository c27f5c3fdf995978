// Stand-in for the scene-graph toolkit: replaces its annotation group (drawn on top of the scene).
package com.calnedor.inventor.nodes;

/**
 * A separator whose children are drawn over the scene; here it is a plain separator.
 */
public class SoAnnotation extends SoSeparator
{}
