// Stand-in for the scene-graph toolkit: replaces its one-shot sensor.
package com.calnedor.inventor.sensors;

/**
 * Runs its task once each time it is scheduled.
 */
public class SoOneShotSensor extends SoSensor
{
	public SoOneShotSensor(Runnable task)
	{
		super(task);
	}

	/**
	 * Runs the task at once, on the calling thread (any thread): nothing here drives a sensor queue.
	 */
	public void schedule()
	{
		trigger();
	}
}
