// Stand-in for the scene-graph toolkit: replaces its vertex shader.
package com.calnedor.inventor.nodes;

public class SoVertexShader extends SoShaderObject
{}
