// Stand-in for the scene-graph toolkit: replaces the base class of its scene-graph nodes.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.SoOutput;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.actions.SoDistributeAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.actions.SoGetBoundingBoxAction;
import com.calnedor.inventor.actions.SoGetMatrixAction;
import com.calnedor.inventor.actions.SoGetPrimitiveCountAction;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.actions.SoPickAction;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.actions.SoWriteAction;
import com.calnedor.inventor.fields.SoFieldContainer;
import com.calnedor.inventor.misc.SoState;

/**
 * A node of the scene graph. Each action calls its own method of the node, and each of these falls
 * back on doAction, which does nothing here; groups traverse their children in doAction.
 */
public abstract class SoNode extends SoFieldContainer
{
	/** Which engine renders a node. */
	public enum RenderModes
	{
		OIV_CALNEDOR_RENDERING
	}

	/** State of the write traversal that last counted this node, and the count. */
	private SoState writeState;
	private int writeRefs;

	public void doAction(SoAction action)
	{}

	public void GLRender(SoGLRenderAction action)
	{
		doAction(action);
	}

	public void callback(SoCallbackAction action)
	{
		doAction(action);
	}

	public void getBoundingBox(SoGetBoundingBoxAction action)
	{
		doAction(action);
	}

	public void getMatrix(SoGetMatrixAction action)
	{
		doAction(action);
	}

	public void getPrimitiveCount(SoGetPrimitiveCountAction action)
	{
		doAction(action);
	}

	public void handleEvent(SoHandleEventAction action)
	{
		doAction(action);
	}

	public void pick(SoPickAction action)
	{
		doAction(action);
	}

	public void rayPick(SoRayPickAction action)
	{
		doAction(action);
	}

	public void distribute(SoDistributeAction action)
	{
		doAction(action);
	}

	/**
	 * Writes nothing (there is no file format here); in the COUNT_REFS stage it counts how often
	 * the traversal meets this node.
	 */
	public void write(SoWriteAction action)
	{
		if (action.getOutput().getStage() == SoOutput.Stages.COUNT_REFS)
		{
			writeRefs = writeState == action.getState() ? writeRefs + 1 : 1;
			writeState = action.getState();
		}
	}

	/**
	 * Tells whether the last write traversal met this node more than once.
	 */
	public boolean hasMultipleWriteRefs()
	{
		return writeRefs > 1;
	}

	public RenderModes getRenderEngineMode()
	{
		return RenderModes.OIV_CALNEDOR_RENDERING;
	}

	/**
	 * Adds a hidden child, which the node traverses itself with forwardTraversal. Changes are not
	 * passed up to parents here, so there is nothing to record.
	 */
	protected void internalAddChild(SoNode child)
	{}

	/**
	 * Nothing here reads node names.
	 */
	public void setName(String name)
	{}
}
