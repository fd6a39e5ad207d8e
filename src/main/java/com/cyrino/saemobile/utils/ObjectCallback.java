/*
 * Callback interface that hands back one untyped Object result, which implementers must cast.
 */
package com.cyrino.saemobile.utils;

public interface ObjectCallback {
    public void onResult(Object object);
}
