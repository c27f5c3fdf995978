package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool of daemon threads that run asynchronous extractions.
 */
public class ThreadPool
{
	public static final ExecutorService executor = Executors.newCachedThreadPool(task ->
	{
		Thread thread = new Thread(task);
		// The threads are daemons, so a pending extraction never keeps the JVM from exiting. The
		// cached pool makes threads as needed and reuses idle ones.
		thread.setDaemon(true);
		return thread;
	});
}
