/*
 * Callback interface for one untyped result; the handlers here pass a Boolean, a WorkOrderDetail
 * or a reply list through it.
 */
package com.cyrino.saemobile.utils;

public interface ResultCallback {
    public void onResult(final Object object);
}
