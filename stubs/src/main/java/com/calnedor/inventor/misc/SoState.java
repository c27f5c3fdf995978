// Stand-in for the scene-graph toolkit: replaces its traversal state.
package com.calnedor.inventor.misc;

import com.calnedor.inventor.elements.SoElement;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The traversal state: one stack of elements per element class. push and pop bracket a depth (a
 * separator); the elements set within a depth vanish when it is popped.
 */
public class SoState
{
	/** Top element of each stack, by stack index. */
	private final Map<Integer, SoElement> tops = new HashMap<>();
	/** Stack indices that got a new element at each depth, innermost first. */
	private final Deque<Set<Integer>> depths = new ArrayDeque<>();

	public SoState()
	{
		push();
	}

	public void push()
	{
		depths.push(new HashSet<>());
	}

	public void pop()
	{
		for (int index : depths.pop())
		{
			tops.put(index, tops.get(index).getNextInStack());
		}
	}

	/**
	 * Returns the top element of the stack; an empty stack gets a default element (made with the
	 * no-arg constructor).
	 */
	public SoElement getConstElement(Class<? extends SoElement> elementClass, int stackIndex)
	{
		return tops.computeIfAbsent(stackIndex, index -> newElement(elementClass));
	}

	/**
	 * Returns the top element of the stack to be written at the current depth. The first time at a
	 * depth, a new element goes on the stack; its push(state) links it to the enclosing one.
	 */
	public SoElement getElement(Class<? extends SoElement> elementClass, int stackIndex)
	{
		SoElement element = getConstElement(elementClass, stackIndex);
		if (depths.peek().add(stackIndex))
		{
			element = newElement(elementClass);
			element.push(this);
			tops.put(stackIndex, element);
		}
		return element;
	}

	private static SoElement newElement(Class<? extends SoElement> elementClass)
	{
		try
		{
			return elementClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
