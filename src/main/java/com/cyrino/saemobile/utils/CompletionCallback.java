/*
 * Callback interface with no arguments, used to signal that some work has completed.
 */
package com.cyrino.saemobile.utils;

public interface CompletionCallback {
    public void onComplete();
}
