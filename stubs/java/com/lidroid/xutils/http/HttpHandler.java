// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.http;

/**
 * Controls a running transfer: pause() holds it until resume(); cancel() stops it and no further
 * callbacks are made.
 */
public class HttpHandler<T> {
	private boolean paused;
	private boolean cancelled;

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		notifyAll();
	}

	public synchronized void cancel() {
		cancelled = true;
		notifyAll();
	}

	public synchronized boolean isCancelled() {
		return cancelled;
	}

	/** Called by the transfer thread between reads: waits while paused; true when cancelled. */
	public synchronized boolean waitWhilePaused() throws InterruptedException {
		while (paused && !cancelled) {
			wait();
		}
		return cancelled;
	}
}
