package com.cyrino.saemobile.activities;

import android.view.View;

/**
 * Disables the logout button before logging out, so a second tap cannot start another logout.
 */
final class SaeAuthLogoutClickListener implements View.OnClickListener{
    private ActivityLaunchSAEAuth activity;
    SaeAuthLogoutClickListener(ActivityLaunchSAEAuth activity) {
        this.activity = activity;
    }
    @Override
   
    public final void onClick(View view) {
    	activity.logoutButton.setClickable(false);
        activity.logout();
        
    }
}
