/*
 * Callback that ignores its result; the activity passed to the constructor is not kept.
 */
package com.cyrino.saemobile.activities;

import com.cyrino.saemobile.utils.ObjectCallback;

final class EmptyWorkorderCallback implements ObjectCallback {
    EmptyWorkorderCallback(ActivitiyMoreCreateWorkorder activity) {}

    @Override
    public void onResult(Object object) {}
}
