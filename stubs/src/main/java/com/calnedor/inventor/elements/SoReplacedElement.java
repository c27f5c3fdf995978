// Stand-in for the scene-graph toolkit: replaces its base class of elements that each node replaces.
package com.calnedor.inventor.elements;

import com.calnedor.inventor.nodes.SoNode;

/**
 * An element whose value the last node that sets it replaces; only that node is its match info.
 */
public abstract class SoReplacedElement extends SoElement
{
	@Override
	void addNode(SoNode node)
	{
		nodeIds.clear();
		super.addNode(node);
	}
}
