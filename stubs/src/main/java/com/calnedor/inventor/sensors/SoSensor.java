// Stand-in for the scene-graph toolkit: replaces the base class of its sensors.
package com.calnedor.inventor.sensors;

/**
 * A task run when something happens. Sensors fire at once, on the thread that causes them.
 */
public abstract class SoSensor
{
	private Runnable task;

	SoSensor()
	{}

	SoSensor(Runnable task)
	{
		this.task = task;
	}

	public void setTask(Runnable task)
	{
		this.task = task;
	}

	/**
	 * Sensors fire at once here, so the priority changes nothing.
	 */
	public void setPriority(int priority)
	{}

	void trigger()
	{
		if (task != null)
			task.run();
	}
}
