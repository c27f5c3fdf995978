// Stand-in for the scene-graph toolkit: replaces its node field.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.nodes.SoNode;

/**
 * A field holding one node (or null).
 */
public class SoSFNode extends SoSField<SoNode>
{
	public SoSFNode(SoFieldContainer container, String name, FieldTypes type, SoNode value)
	{
		super(container, name, type, value);
	}
}
