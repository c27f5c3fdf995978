// Stand-in for the scene-graph toolkit: replaces the base class of its traversal state elements.
package com.calnedor.inventor.elements;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A value of the traversal state. The state keeps one stack per element class; an element's match
 * info is the ids of the nodes that set it, and a node's id changes whenever the node changes.
 */
public abstract class SoElement
{
	private static final Map<Class<? extends SoElement>, Integer> stackIndices = new HashMap<>();

	/** Ids of the nodes that set this element, in order. */
	List<Long> nodeIds = new ArrayList<>();
	private SoElement nextInStack;

	/**
	 * Returns the small number under which the state keeps the stack of the element class.
	 */
	public static synchronized int getClassStackIndex(Class<? extends SoElement> elementClass)
	{
		return stackIndices.computeIfAbsent(elementClass, c -> stackIndices.size());
	}

	/**
	 * Returns the current element of the class (a default one if no node has set it).
	 */
	public static SoElement getConstElement(SoState state, Class<? extends SoElement> elementClass)
	{
		return state.getConstElement(elementClass, getClassStackIndex(elementClass));
	}

	/**
	 * Returns the element of the class that node may set at the current depth, and records node.
	 */
	public static SoElement getElement(SoState state, Class<? extends SoElement> elementClass, SoNode node)
	{
		SoElement element = state.getElement(elementClass, getClassStackIndex(elementClass));
		element.addNode(node);
		return element;
	}

	void addNode(SoNode node)
	{
		nodeIds.add(node.getNodeId());
	}

	/**
	 * Starts a new depth on the enclosing element, whose match info it copies.
	 */
	public void push(SoState state)
	{
		nextInStack = getConstElement(state, getClass());
		nodeIds = new ArrayList<>(nextInStack.nodeIds);
	}

	/**
	 * Returns the element of the enclosing depth.
	 */
	public SoElement getNextInStack()
	{
		return nextInStack;
	}

	/**
	 * Returns a new element of the same class (no-arg constructor) with this one's match info.
	 */
	public SoElement copyMatchInfo()
	{
		try
		{
			SoElement copy = getClass().getDeclaredConstructor().newInstance();
			copy.nodeIds = new ArrayList<>(nodeIds);
			return copy;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Tells whether the same nodes, unchanged since, set both elements.
	 */
	public boolean matches(SoElement element)
	{
		return nodeIds.equals(element.nodeIds);
	}
}
