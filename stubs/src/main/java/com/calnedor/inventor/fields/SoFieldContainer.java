// Stand-in for the scene-graph toolkit: replaces its base class of objects that own fields (the nodes).
package com.calnedor.inventor.fields;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * An owner of fields. It gets a new id whenever it or one of its fields changes, and then tells its
 * auditors (the node sensors) which field changed.
 */
public abstract class SoFieldContainer
{
	private static final AtomicLong lastId = new AtomicLong();

	private volatile long nodeId = lastId.incrementAndGet();
	private boolean notifyEnabled = true;
	private final List<Consumer<SoField>> auditors = new ArrayList<>();

	/**
	 * Returns the id, which changes whenever the object or one of its fields changes.
	 */
	public long getNodeId()
	{
		return nodeId;
	}

	/**
	 * Marks the object as changed; the auditors are told with no field.
	 */
	public void touch()
	{
		changed(null);
	}

	/**
	 * Turns the change notification on or off, and returns the former setting.
	 */
	public boolean enableNotify(boolean flag)
	{
		boolean former = notifyEnabled;
		notifyEnabled = flag;
		return former;
	}

	/**
	 * Adds an auditor, called on every change with the changed field (null for touch).
	 */
	public void addAuditor(Consumer<SoField> auditor)
	{
		auditors.add(auditor);
	}

	void changed(SoField field)
	{
		if (notifyEnabled)
		{
			nodeId = lastId.incrementAndGet();
			for (Consumer<SoField> auditor : auditors)
			{
				auditor.accept(field);
			}
		}
	}
}
