// Stand-in for the scene-graph toolkit: replaces its pick style element.
package com.calnedor.inventor.elements;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.inventor.nodes.SoPickStyle;

/**
 * How the shapes that follow can be picked.
 */
public class SoPickStyleElement extends SoReplacedElement
{
	private SoPickStyle.Styles style = SoPickStyle.Styles.SHAPE;

	public static void set(SoState state, SoNode node, SoPickStyle.Styles style)
	{
		((SoPickStyleElement) getElement(state, SoPickStyleElement.class, node)).style = style;
	}

	public static SoPickStyle.Styles get(SoState state)
	{
		return ((SoPickStyleElement) getConstElement(state, SoPickStyleElement.class)).style;
	}
}
