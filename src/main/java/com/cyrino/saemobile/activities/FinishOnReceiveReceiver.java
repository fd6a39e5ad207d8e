package com.cyrino.saemobile.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Unregisters itself before finishing the activity that registered it (the receiving context on a
 * device), so it handles one broadcast at most.
 */
final class FinishOnReceiveReceiver extends BroadcastReceiver {
    private BaseActivity activity;

    FinishOnReceiveReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.unregisterReceiver(this);
        this.activity.exitReceiver = null;
        this.activity.finish();
    }
}
