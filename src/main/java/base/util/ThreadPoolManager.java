package base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One pool of worker threads for the app's network tasks.
 */
public class ThreadPoolManager {
	private static ThreadPoolManager instance;
	private ExecutorService pool;

	private ThreadPoolManager() {
		// Daemon threads, so an idle pool never keeps the process alive.
		pool = Executors.newFixedThreadPool(5, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "ThreadPoolManager");
				t.setDaemon(true);
				return t;
			}
		});
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	/**
	 * Runs the task on a pool thread as soon as one is free.
	 */
	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
