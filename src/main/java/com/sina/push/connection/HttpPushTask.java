package com.sina.push.connection;

@Deprecated
public class HttpPushTask {
    private volatile static long pushIntervalMillis = 30000 * 10L;
    volatile boolean requesting;

}
