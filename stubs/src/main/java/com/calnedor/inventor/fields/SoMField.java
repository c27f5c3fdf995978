// Stand-in for the scene-graph toolkit: replaces its multiple-value fields of objects (nodes, vectors, parameters).
package com.calnedor.inventor.fields;

import java.util.ArrayList;
import java.util.List;

/**
 * A field holding a list of objects.
 */
public class SoMField<T> extends SoField
{
	/**
	 * Never reads a connected field, unlike the toolkit.
	 */
	private final List<T> values = new ArrayList<>();

	public SoMField(SoFieldContainer container, String name, FieldTypes type)
	{
		super(container);
	}

	public int getNum()
	{
		return values.size();
	}

	public T getValueAt(int index)
	{
		return values.get(index);
	}

	/**
	 * Cuts or grows (with nulls) the list to num values.
	 */
	public void setNum(int num)
	{
		if (num < values.size())
			values.subList(num, values.size()).clear();
		while (values.size() < num)
		{
			values.add(null);
		}
		changed();
	}

	/**
	 * Sets the value at index, growing the list (with nulls) as needed.
	 */
	public void set1Value(int index, T value)
	{
		while (values.size() <= index)
		{
			values.add(null);
		}
		values.set(index, value);
		changed();
	}

	public void setValues(int start, T[] newValues)
	{
		for (int i = 0; i < newValues.length; i++)
		{
			set1Value(start + i, newValues[i]);
		}
	}
}
