// Stand-in for the scene-graph toolkit: replaces the output of its write action.
package com.calnedor.inventor;

/**
 * Where a write action writes. There is no file format here: it only tells which pass the write is in.
 */
public class SoOutput
{
	/** The passes of a write: counting the references to each node, then writing. */
	public enum Stages
	{
		COUNT_REFS, WRITE
	}

	private Stages stage = Stages.COUNT_REFS;

	public Stages getStage()
	{
		return stage;
	}

	/**
	 * Sets the pass the write action is in.
	 */
	public void setStage(Stages stage)
	{
		this.stage = stage;
	}
}
