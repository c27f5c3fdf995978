// Stand-in for the scene-graph toolkit: replaces its cache base, which tells whether the state still matches.
package com.calnedor.inventor.caches;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;

import java.util.ArrayList;
import java.util.List;

/**
 * Data built from the state, valid while the elements it depends on still match.
 */
public class SoCache
{
	private final List<SoElement> snapshots = new ArrayList<>();

	public SoCache(SoState state)
	{}

	/**
	 * Keeps a snapshot (copyMatchInfo) of an element the cached data depends on.
	 */
	public void addElement(SoElement element)
	{
		snapshots.add(element.copyMatchInfo());
	}

	/**
	 * Tells whether every snapshot still matches the current element of its class.
	 */
	public boolean isValid(SoState state)
	{
		for (SoElement snapshot : snapshots)
		{
			if (!snapshot.matches(SoElement.getConstElement(state, snapshot.getClass())))
				return false;
		}
		return true;
	}

	/**
	 * Tells whether the snapshots of the given element's class match it.
	 */
	public boolean isValid(SoState state, SoElement element)
	{
		for (SoElement snapshot : snapshots)
		{
			if (snapshot.getClass() == element.getClass() && !snapshot.matches(element))
				return false;
		}
		return true;
	}
}
