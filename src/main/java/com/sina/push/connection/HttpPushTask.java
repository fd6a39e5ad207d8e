/*
 * Holds the task manager and a volatile requesting flag that HttpPushTaskRunnable sets and clears
 * around each request.
 */
package com.sina.push.connection;

@Deprecated
public class HttpPushTask {
    private volatile static long pushIntervalMillis = 30000 * 10L;
    volatile boolean requesting;
    final PushTaskManager taskManager;

    public HttpPushTask(PushTaskManager taskManager) {
        this.taskManager = taskManager;
    }

}
