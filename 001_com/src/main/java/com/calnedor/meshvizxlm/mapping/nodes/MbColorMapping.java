package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;

import java.awt.Color;

/**
 * Base interface for the Color Mapping nodes
 *
 */
public interface MbColorMapping extends MiColorMapping<Double, Color>
{
	public SoShaderObject getShaderObject();

}
