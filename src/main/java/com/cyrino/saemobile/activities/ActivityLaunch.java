/*
 * Entry screen for Weibo login. onCreate reads the stored Weibo token and starts a version check
 * through WorkOrderApi with separate callbacks for an available update and for no update. If the
 * token is still valid, it opens ActivityLaunchSAEAuth and finishes this screen. The login button
 * and WeiboAuth are set up in either case, since finish does not return from onCreate.
 * onActivityResult forwards results to ssoHandler so an SSO login started from the button can
 * complete.
 */
package com.cyrino.saemobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.WorkOrderApi;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityLaunch extends BaseActivity {
	private Button loginButton;
	Oauth2AccessToken accessToken;
	/**
	 * Weibo API object
	 */
	WeiboAuth weiboAuth;
	SsoHandler ssoHandler;
	
	final void navigateToSaeAuth(){
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date(accessToken.getExpiresTime());
		format.format(date);
				
		this.getString(R.string.is_oversea);
		// An explicit intent to the SAE password screen; no extras are passed, so that screen
		// reads its data from stored preferences.
		Intent intent = new Intent();
		intent.setClass(ActivityLaunch.this,
				ActivityLaunchSAEAuth.class);
		startActivity(intent);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ssoHandler is not assigned in this class, and this check skips forwarding until it has
        // been set.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    @Override 
    protected void onPause() {
    	super.onPause();
        MobclickAgent.onPageEnd("ActivityLaunch");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
        MobclickAgent.onPageStart("ActivityLaunch");
    	MobclickAgent.onResume(this);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        
        accessToken = ToastUtils.readAccessToken(this);
        
        // The version check runs before the token test, so it starts even when this screen
        // finishes right away.
        WorkOrderApi.checkVersion(
        		this,
				new LaunchUpdateAvailableCallback(this),
				new LaunchNoUpdateCallback(this));
		/**
		 * Navigate to sae auth page if the access token is valid
		 */
		if(accessToken.isSessionValid()) {
			// Enter SAE login page
			navigateToSaeAuth();
			finish();
		}
		
		loginButton = (Button)findViewById(R.id.login_button);
		// The arguments are the app key, the OAuth redirect URL and a comma-separated list of
		// requested Weibo scopes.
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", 
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		/**
		 * Sets listener for login button
		 */
		loginButton.setOnClickListener(new SsoLoginClickListener(this));

    }
}
