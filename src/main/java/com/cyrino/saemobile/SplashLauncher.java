/*
 * Runs once after the splash delay: it opens ActivityMainTabs when isLoggedIn() is true and
 * ActivityLaunch otherwise. It then finishes the splash so Back does not return to it.
 */
package com.cyrino.saemobile;

import android.content.Intent;

import com.cyrino.saemobile.activities.ActivityLaunch;
import com.cyrino.saemobile.activities.ActivityMainTabs;

final class SplashLauncher implements Runnable {
    private SplashActivity activity;

    SplashLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isLoggedIn()) {
            Intent intent = new Intent(activity, ActivityMainTabs.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, ActivityLaunch.class);
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
