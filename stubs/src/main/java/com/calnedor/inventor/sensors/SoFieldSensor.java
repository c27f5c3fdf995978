// Stand-in for the scene-graph toolkit: replaces its field sensor.
package com.calnedor.inventor.sensors;

import com.calnedor.inventor.fields.SoField;

/**
 * Runs its task whenever the attached field changes.
 */
public class SoFieldSensor extends SoSensor
{
	public SoFieldSensor(Runnable task)
	{
		super(task);
	}

	public void attach(SoField field)
	{
		// Each attach adds a listener here; the toolkit detaches the previous field first.
		field.addAuditor(this::trigger);
	}
}
