package com.cyrino.saemobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Updates the notify badge on "mobile.android.MARKBROADCAST". A missing "number" extra counts as 0
 * and hides the badge.
 */
public class ActivityMainTabs$UnReadNewsReceiver extends BroadcastReceiver {

    private ActivityMainTabs activityTabs;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("mobile.android.MARKBROADCAST".equals(intent.getAction())) {
            int number = intent.getIntExtra("number", 0);
            if (number == 0) {
                this.activityTabs.unreadBadge.setVisibility(View.GONE);
            } else {
                this.activityTabs.unreadBadge
                        .showBadge(1);
            }
        }
    }

    public ActivityMainTabs$UnReadNewsReceiver(
            ActivityMainTabs activity) {
        this.activityTabs = activity;
    }
}
