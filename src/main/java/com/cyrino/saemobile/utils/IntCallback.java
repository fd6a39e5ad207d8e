/*
 * Callback interface that receives a single int result code.
 */
package com.cyrino.saemobile.utils;

public interface IntCallback {
    public void onResult(int code);
}
