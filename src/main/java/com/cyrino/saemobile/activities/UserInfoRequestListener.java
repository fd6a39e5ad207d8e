/*
 * Fills the SAE auth screen with the Weibo user's profile. The "name" goes to the label and to
 * preferences, and "avatar_hd" is loaded into the logo image and stored. A body that fails to
 * parse shows an error toast, and SDK errors are only logged.
 */
package com.cyrino.saemobile.activities;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

final class UserInfoRequestListener implements RequestListener{
    private ActivityLaunchSAEAuth activity;
    UserInfoRequestListener(ActivityLaunchSAEAuth activity) {
        this.activity = activity;
    }
   
    @Override
  
    public final void onWeiboException(WeiboException exception) {
    	DebugLog.error("UsersAPI onComplete",exception.toString());
        
    }

  
    @Override
  
    public final void onComplete(String response) {
        JSONObject jObject;
		try {
			jObject = new JSONObject(response);
		 
        // Either key may be absent and is then skipped. The two keys are handled independently, so
        // a name already saved stays saved if the avatar step throws.
        if(jObject.has("name")){
        	String name = jObject.getString("name");
        	activity.emailLabel.setText(name);
        	AccountPrefs.save(activity, AccountPrefs.KEY_NAME,name);
        }
		if(jObject.has("avatar_hd")) {
			String urlStr = jObject.getString("avatar_hd");
			activity.imageLoader.loadAvatar(activity.logoImage,urlStr,0, true);
			AccountPrefs.save(activity, AccountPrefs.KEY_AVATAR,urlStr);
		}
		}  catch (Exception e) {
		    ToastUtils.show(activity, "获取用户信息失败");
			
		}
        
        
    }

}
