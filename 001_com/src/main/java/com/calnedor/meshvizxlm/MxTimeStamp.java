package com.calnedor.meshvizxlm;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Source of the time stamps that tell callers a mesh, data set or mapping has changed.
 * Every call returns a new value, larger than all earlier ones and never -1, from any thread.
 */
public final class MxTimeStamp
{
	/**
	 * Starts at zero, so the first stamp returned is 1.
	 */
	private static final AtomicLong last = new AtomicLong();

	public static long getTimeStamp()
	{
		return last.incrementAndGet();
	}
}
