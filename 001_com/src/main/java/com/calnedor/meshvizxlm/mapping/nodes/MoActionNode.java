package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.internal.LicenseManager;
import com.calnedor.inventor.actions.SoCallbackAction;
import com.calnedor.inventor.actions.SoDistributeAction;
import com.calnedor.inventor.actions.SoGLRenderAction;
import com.calnedor.inventor.actions.SoGetBoundingBoxAction;
import com.calnedor.inventor.actions.SoGetMatrixAction;
import com.calnedor.inventor.actions.SoGetPrimitiveCountAction;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.actions.SoPickAction;
import com.calnedor.inventor.actions.SoRayPickAction;
import com.calnedor.inventor.nodes.SoNode;

/**
 * Base class for nodes that have an action implemented
 * Every traversal action listed here is forwarded to doAction.
 *
 */
public abstract class MoActionNode extends SoNode
{

	static
	{
		LicenseManager.checkMVizXLMLP();
	}

	/**
	 * Default constructor.
	 */
	public MoActionNode()
	{}

	/**
	 * Override to traverse this node for the get primitive count action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void getPrimitiveCount(SoGetPrimitiveCountAction action)
	{
		doAction(action);
	}

	/**
	 * Override to traverse this node for the ray pick action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void rayPick(SoRayPickAction action)
	{
		doAction(action);
	}

	/**
	 * Override to traverse this node for the distribute action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void distribute(SoDistributeAction action)
	{
		doAction(action);
	}

	/**
	 * Override to traverse this node for the pick action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void pick(SoPickAction action)
	{
		doAction(action);
	}

	/**
	 * Override to traverse this node for the get matrix action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void getMatrix(SoGetMatrixAction action)
	{
		doAction(action);
	}

	/**
	 * Override to traverse this node for the gl render action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void GLRender(SoGLRenderAction action)
	{
		doAction(action);
	}

	/**
	 * Override to traverse this node for the callback action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void callback(SoCallbackAction action)
	{
		doAction(action);
	}

	/**
	 * Override to traverse this node for the handle event action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void handleEvent(SoHandleEventAction action)
	{
		doAction(action);
	}

	/**
	 * Override to traverse this node for the get bounding box action.
	 *
	 * @param action
	 *        action
	 */
	@Override
	public void getBoundingBox(SoGetBoundingBoxAction action)
	{
		doAction(action);
	}

	@Override
	public RenderModes getRenderEngineMode()
	{
		return RenderModes.OIV_CALNEDOR_RENDERING;
	}
}
