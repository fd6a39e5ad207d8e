package com.cyrino.saemobile.activities;

import android.view.View;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the account's safe email. On success it marks the screen verified; otherwise it shows
 * only the logout button.
 */
final class SafeMailResponseHandler extends AsyncHttpResponseHandler{
    private ActivityLaunchSAEAuth activity;
    SafeMailResponseHandler(ActivityLaunchSAEAuth activity) {
        this.activity = activity;
    }
   
    @Override
  
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try{
                    
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if(code != 0) {
                        DebugLog.error("getSafeMailAddr", "code is not 0");
                    }
                    else if(object.has("data")) {
                        // org.json getString returns an embedded object as text, so "data" parses
                        // here whether it is sent as an object or as a JSON string.
                        JSONObject data = new JSONObject(object.getString("data"));
                        if(data.has("email")) {
                            activity.safeEmail = data.getString("email");
                            AccountPrefs.save(activity, AccountPrefs.KEY_SAFE_EMAIL,activity.safeEmail);
                            activity.verified = true;
                            // Only this path keeps the password form. A non-zero code, a missing
                            // "data" or a missing "email" all fall through to the logout button.
                            return;
                         }
                           
                    }
                    activity.nameLabel.setVisibility(View.VISIBLE);
                	activity.showLogoutOnly();
                }
                catch(JSONException e) {
                 
                	// A reply that is not valid JSON also falls back to the logout button.
                	ToastUtils.show(activity, "don't have valid safe email");
                	activity.showLogoutOnly();
                }
                
           }
    @Override
  
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                	activity.showLogoutOnly();
           }
   @Override
public final void onFinish() {
}

}
