/*
 * Runs push work on one shared bounded executor reached through the holder-created instance. Two
 * core threads, up to five threads, and five queued tasks; when all are busy and full, the oldest
 * queued task is dropped to admit the new one.
 */
package com.sina.push.concurrent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PushThreadPool {
	private ThreadPoolExecutor executor;

	private static class PushThreadPoolHolder {
		static final PushThreadPool instance = new PushThreadPool();

		private PushThreadPoolHolder() {
		}
	}

	private class PushThreadFactory implements ThreadFactory {
		private PushThreadFactory() {
		}

		public Thread newThread(Runnable runnable) {
			return new Thread(runnable);
		}
	}

	public PushThreadPool() {
		// A keep-alive of zero applies only to threads beyond the two core ones, which end as soon
		// as they go idle.
		executor = new ThreadPoolExecutor(1 + 1, 2 + 3, 0L,
				TimeUnit.SECONDS, new ArrayBlockingQueue(5),
				new PushThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
	}

	public static synchronized PushThreadPool getInstance() {
		return PushThreadPoolHolder.instance;
	}

	public final void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
