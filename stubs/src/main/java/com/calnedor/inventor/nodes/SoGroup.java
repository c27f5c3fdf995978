// Stand-in for the scene-graph toolkit: replaces its group node, the base of the nodes with children.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoWriteAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with an ordered list of children, which it traverses in order.
 */
public class SoGroup extends SoNode
{
	private final List<SoNode> children = new ArrayList<>();

	public void addChild(SoNode child)
	{
		children.add(child);
	}

	/**
	 * Inserts child at index; the children from index on move up by one.
	 */
	public void insertChild(SoNode child, int index)
	{
		children.add(index, child);
	}

	public SoNode getChild(int index)
	{
		return children.get(index);
	}

	public void removeAllChildren()
	{
		children.clear();
	}

	@Override
	public void doAction(SoAction action)
	{
		for (int i = 0; i < children.size(); i++)
		{
			action.forwardTraversal(children.get(i));
		}
	}

	@Override
	public void write(SoWriteAction action)
	{
		super.write(action);
		doAction(action);
	}
}
