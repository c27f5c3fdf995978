// Stand-in for the scene-graph toolkit: replaces its node sensor.
package com.calnedor.inventor.sensors;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.nodes.SoNode;

/**
 * Runs its task whenever the attached node is touched or one of its fields changes.
 */
public class SoNodeSensor extends SoSensor
{
	private SoField triggerField;

	public void attach(SoNode node)
	{
		// Each attach adds a listener here; the toolkit detaches the previous node first.
		node.addAuditor(field ->
		{
			triggerField = field;
			trigger();
		});
	}

	/**
	 * Returns the field whose change fired the sensor last, or null when the node was touched.
	 */
	public SoField getTriggerField()
	{
		return triggerField;
	}
}
