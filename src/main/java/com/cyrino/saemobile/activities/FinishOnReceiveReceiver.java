package com.cyrino.saemobile.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Unregisters itself before finishing, so it handles one broadcast at most. The cast throws unless
 * the receiving context is an Activity.
 */
final class FinishOnReceiveReceiver extends BroadcastReceiver {
    private BaseActivity activity;

    FinishOnReceiveReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.unregisterReceiver(this);
        ((Activity) context).finish();
    }
}
