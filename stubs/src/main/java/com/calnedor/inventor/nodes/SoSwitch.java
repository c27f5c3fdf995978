// Stand-in for the scene-graph toolkit: replaces its switch group.
package com.calnedor.inventor.nodes;

import static com.calnedor.inventor.fields.SoField.FieldTypes.EXPOSED_FIELD;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoSFInt32;

/**
 * A group that traverses the child chosen by whichChild, all of them, or none.
 */
public class SoSwitch extends SoGroup
{
	public static final int SO_SWITCH_NONE = -1;
	public static final int SO_SWITCH_ALL = -3;

	/** Index of the child to traverse, or SO_SWITCH_NONE, or SO_SWITCH_ALL. */
	public SoSFInt32 whichChild = new SoSFInt32(this, "whichChild", EXPOSED_FIELD, SO_SWITCH_NONE);

	@Override
	public void doAction(SoAction action)
	{
		int which = whichChild.getValue();
		// -2 traverses nothing here; the toolkit reads it as inherit.
		if (which == SO_SWITCH_ALL)
			super.doAction(action);
		else if (which >= 0)
			action.forwardTraversal(getChild(which));
	}
}
