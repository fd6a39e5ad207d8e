package com.cyrino.saemobile.activities;

import android.view.View;

/**
 * Disables the login button before logging out, so a second tap cannot start another logout.
 */
final class SaeAuthLoginClickListener implements View.OnClickListener{
    private ActivityLaunchSAEAuth activity;
    SaeAuthLoginClickListener(ActivityLaunchSAEAuth activity) {
        this.activity = activity;
    }
    @Override
   
    public final void onClick(View view) {
    	activity.loginButton.setClickable(false);
        activity.logout();
        
    }
}
