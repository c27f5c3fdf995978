// Stand-in for the scene-graph toolkit: replaces its write action (there is no file format here).
package com.calnedor.inventor.actions;

import com.calnedor.inventor.SoOutput;
import com.calnedor.inventor.nodes.SoNode;

public class SoWriteAction extends SoAction
{
	private final SoOutput output = new SoOutput();

	public SoOutput getOutput()
	{
		return output;
	}

	/**
	 * Traverses twice: first counting the references to each node, then writing.
	 */
	@Override
	public void apply(SoNode node)
	{
		output.setStage(SoOutput.Stages.COUNT_REFS);
		super.apply(node);
		output.setStage(SoOutput.Stages.WRITE);
		super.apply(node);
	}

	@Override
	public void forwardTraversal(SoNode node)
	{
		node.write(this);
	}
}
