/*
 * Handles a tap on the SAE auth screen's submit button. Without a network connection it only shows
 * a toast. Before the screen is verified, it restarts token verification and asks the user to
 * verify first. Once verified, it hides the keyboard and submits the trimmed password; if the
 * password is empty, it resets the button text and warns instead.
 */
package com.cyrino.saemobile.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.JudgeNetIsConnectedReceiver;

final class SaeAuthSubmitClickListener implements View.OnClickListener{
    private ActivityLaunchSAEAuth activity;
    SaeAuthSubmitClickListener(ActivityLaunchSAEAuth activity) {
        this.activity = activity;
    }
    @Override
   
    public final void onClick(View view) {
		boolean isConnected = JudgeNetIsConnectedReceiver.isNetworkConnected(activity);
		if (!isConnected) {
			ToastUtils.show(activity, activity.getString(R.string.ples_check_network));
			return;
		}
    	if(activity.verified) {
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(
            		Context.INPUT_METHOD_SERVICE);
            // Each of these checks guards against a null: hideSoftInputFromWindow needs a focused
            // view that has a window token.
            if (imm.isActive() && activity.getCurrentFocus()!=null){   
                if (activity.getCurrentFocus().getWindowToken()!=null) {   
                    imm.hideSoftInputFromWindow(
                    		activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
                }   
            }
          activity.submitButton.setText(activity.getString(R.string.short_cancel));     
          // Because of the trim, input of only spaces counts as empty and takes the else branch.
          String password = activity.passwordInput.getText().toString().trim();
          if(password.length() > 0) {
        	  // The submit button stays disabled while the password check runs.
        	  activity.submitButton.setClickable(false);
            activity.submitPassword(password);
          }
          else {
        	activity.submitButton.setText(activity.getString(R.string.skipToLogin));    
        	ToastUtils.show(activity, activity.getString(R.string.emailPwdNull));
          }
            
            
    	}
    	else {
    		 // verified becomes true only in SafeMailResponseHandler's success path, so until then
    		 // every tap re-runs verification.
    		 activity.verifyAccessToken(activity.accessToken, activity.weiboUid);
    		 ToastUtils.show(activity, activity.getString(R.string.verifyFirst));
    	}
        
    }
}
