/*
 * Keeps the data binding mode chosen by the nearest node during traversal, as a replaced element.
 * set writes the mode and getDataBinding reads it. copyMatchInfo and matches compare the mode
 * together with the base element's match result.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding.DataBinding;

public class MoDataBindingElement extends SoReplacedElement
{
	/**
	 * AUTO is also what getDataBinding returns when the state has no element, so an unset state
	 * and an explicit AUTO look the same to readers.
	 */
	public DataBinding dataBinding = DataBinding.AUTO;
	
	/**
	 * A null binding is stored as given; matches then compares it by identity like any other
	 * value.
	 */
	public static void set(SoState state, SoNode node, DataBinding binding)
	{
		MoDataBindingElement elem = (MoDataBindingElement) getElement(state, MoDataBindingElement.class, node);
		if (elem != null)
		{
			elem.dataBinding = binding;
		}
	}
	
	@Override
	public SoElement copyMatchInfo()
	{
		MoDataBindingElement ret = (MoDataBindingElement) super.copyMatchInfo();
		ret.dataBinding = dataBinding;
		return ret;		
	}
	
	@Override
	public boolean matches(SoElement element)
	{
		try
		{
			final MoDataBindingElement val = (MoDataBindingElement) element;
			return ( super.matches(element) &&
					(dataBinding == val.dataBinding)
					);			
		}
		catch (ClassCastException e)
		{
		}
		return false;
	}

	public static DataBinding getDataBinding(SoState state)
	{
		MoDataBindingElement elem = (MoDataBindingElement) getConstElement(state, MoDataBindingElement.class);
		if (elem != null)
			return elem.dataBinding;
		else
			return DataBinding.AUTO;
	}
	
}
