// Stand-in for the scene-graph toolkit: replaces its fragment shader.
package com.calnedor.inventor.nodes;

public class SoFragmentShader extends SoShaderObject
{}
