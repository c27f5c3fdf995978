// Stand-in for the scene-graph toolkit: replaces the base class of its fields.
package com.calnedor.inventor.fields;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of a node. A change tells the field's auditors (field sensors), then its owner. A field
 * connected from another one reads that one's values.
 */
public abstract class SoField
{
	/** How a field is exposed. */
	public enum FieldTypes
	{
		EXPOSED_FIELD
	}

	private final SoFieldContainer container;
	private final List<Runnable> auditors = new ArrayList<>();
	/** The field whose values this one reads, or null. */
	SoField source;

	SoField(SoFieldContainer container)
	{
		this.container = container;
	}

	/**
	 * Nothing here reads the ignore flag: the stand-in draws nothing.
	 */
	public void setIgnored(boolean ignored)
	{}

	public int getNumConnections()
	{
		return source == null ? 0 : 1;
	}

	/**
	 * Makes this field read the values of from (a field of the same type).
	 */
	public void connectFrom(SoField from)
	{
		source = from;
	}

	public void disconnect()
	{
		source = null;
	}

	/**
	 * Adds an auditor, run on every change of the field.
	 */
	public void addAuditor(Runnable auditor)
	{
		auditors.add(auditor);
	}

	void changed()
	{
		for (Runnable auditor : auditors)
		{
			auditor.run();
		}
		container.changed(this);
	}
}
