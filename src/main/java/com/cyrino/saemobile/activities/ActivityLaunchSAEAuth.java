/*
 * Second login step after Weibo. onCreate takes the stored Weibo token and uid, sends them to the
 * SAE mobile_verify endpoint, loads the Weibo user through UsersAPI, and shows a password form. If
 * the token or uid is missing or holds the text "null", onCreate logs out instead and finishes
 * before any layout is set. submitPassword proceeds only once safeEmail holds a value; it then
 * shows a progress dialog and hands the password to EncryptTask. logout revokes the Weibo token
 * with LogoutAPI, clears the stored token and closes the screen, and WeiboLogoutListener reports a
 * failed revoke as a toast.
 */
package com.cyrino.saemobile.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.utils.image.ImageLoader;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class ActivityLaunchSAEAuth extends BaseActivity{
	ProgressDialog progressDialog;
	Button logoutButton;
	TextView emailLabel;
	EditText passwordInput;
	ImageView logoImage;
	Button submitButton;
	TextView nameLabel;
	private TextView tipText;
	// Weibo users API
	private UsersAPI usersApi;
	String weiboUid;
	String accessToken;
	// SAE safe email
	String safeEmail;
	
	/**
	 * Created with the activity so logout can pass it to LogoutAPI; it only reports failures.
	 */
	private WeiboLogoutListener authListener = new WeiboLogoutListener();
	
	final void verifyAccessToken(String accessToken, String weiboUid){
		// Unlike the other requests here, this one uses fresh RequestParams, so only the token and
		// uid are sent. The reply goes to SafeMailResponseHandler.
		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("weibo_uid", weiboUid);
		HttpBasic.getClient().post(
				"https://api.sinaapp.com/oauth2/mobile_verify",
				params,
				new SafeMailResponseHandler(ActivityLaunchSAEAuth.this));
	}
	
	final void logout(){
		Oauth2AccessToken accessToken = ToastUtils.readAccessToken(this);
		LogoutAPI logout = new LogoutAPI(accessToken);
		logout.logout(authListener);
		// The stored token is cleared right after the revoke call is made, without waiting for its
		// reply.
		ToastUtils.clearAccessToken(this);
		finish();
	}

	// Encrypts the password and sends the login request for the safe email
	void submitPassword(String password){
		// With no safe email, nothing is sent and no progress dialog appears; only a log line is
		// written.
		if(safeEmail == null) {
			DebugLog.error("getAccessToken", "safe email is null");
		}
		else {
			// Indeterminate and not cancelable by the user; it is kept in progressDialog so it can
			// be dismissed later.
			progressDialog = ProgressDialog.show(this, null, "正在发送请求", true, false);
			DebugLog.error("getAccessToken", "begin ecrypt password");
			// EncryptTask gets the AES password from ApiCredentials, and the typed password is its
			// only argument.
			new EncryptTask(this, ApiCredentials.aesPassword).execute(new String[]{password});
		}
	}
	
	// Shows only the logout button
    public final void showLogoutOnly() {
    	// Hides the password field, submit button and tip, leaving only logout.
    	logoutButton.setVisibility(View.VISIBLE);
    	passwordInput.setVisibility(View.GONE);
    	submitButton.setVisibility(View.GONE);
    	tipText.setVisibility(View.GONE);
    }

	ImageLoader imageLoader;
	boolean verified = false;
	
    @Override 
    protected void onPause() {
    	super.onPause();
        MobclickAgent.onPageEnd("ActivityLaunchSAEAuth");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
        MobclickAgent.onPageStart("ActivityLaunchSAEAuth");
    	MobclickAgent.onResume(this);
    }
    
    
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessToken = AccountPrefs.get(this, AccountPrefs.KEY_WEIBO_TOKEN);
        weiboUid = AccountPrefs.get(this, AccountPrefs.KEY_WEIBO_UID);
        
        // The text "null" is treated like a missing value, so a stored string "null" also leads to
        // logout.
        if(accessToken == null || accessToken.equals("null") 
        		|| weiboUid == null || weiboUid.equals("null")) {
        	ToastUtils.showToast(this, getString(R.string.weibo_token_invalid));
        	logout();
        	// Returns before setContentView, so none of the view lookups below run for a screen
        	// that is already finishing.
        	return;
        }
        // The verify request is sent before the layout is inflated.
        verifyAccessToken(accessToken, weiboUid);
        setContentView(R.layout.activity_launch_sae_auth);
        
		findViewById(R.id.titlebar_sae_auth);
		
		nameLabel = (TextView)findViewById(R.id.weibo_screen_name);
		tipText = (TextView)findViewById(R.id.tip_text);
		logoImage = (ImageView)findViewById(R.id.weibo_logo);
        Bitmap bmlogo = BitmapFactory.decodeResource(getResources(), R.drawable.sina_weibo_logo);
        logoImage.setImageBitmap(ToastUtils.compressBitmap(bmlogo));
		emailLabel = (TextView)findViewById(R.id.email);
		passwordInput = (EditText)findViewById(R.id.password_input);
		this.imageLoader = 
		ImageLoader.getInstance(ActivityLaunchSAEAuth.this);
		// The logout button is the view with id login_button, and the submit button is the one
		// with id register_button.
		logoutButton = (Button)findViewById(R.id.login_button);
		logoutButton.setOnClickListener(
				new SaeAuthLogoutClickListener(ActivityLaunchSAEAuth.this));
		submitButton = (Button)findViewById(R.id.register_button);
		submitButton.setOnClickListener(
				new SaeAuthSubmitClickListener(ActivityLaunchSAEAuth.this));
		usersApi = new UsersAPI(ToastUtils.readAccessToken(this));
        // weiboUid is non-null after the check above, but parseLong still throws
        // NumberFormatException if it is not numeric.
        long uid = Long.parseLong(this.weiboUid);
        usersApi.show(uid, new UserInfoRequestListener(ActivityLaunchSAEAuth.this));		
    }
	
	private class WeiboLogoutListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			try{
				
				JSONObject ret = new JSONObject(response);
				// A true result does nothing. A false result, a missing key or unparsable JSON
				// shows the same error toast.
				if(ret.getBoolean("result") == true) {
				}
				else {
					ToastUtils.showToast(ActivityLaunchSAEAuth.this, "取消绑定时发生未知错误");
				}
			}
			catch(Exception e) {
				ToastUtils.showToast(ActivityLaunchSAEAuth.this, "取消绑定时发生未知错误");
				e.printStackTrace();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Called when the logout request itself fails, as opposed to returning a false result.
			ToastUtils.showToast(ActivityLaunchSAEAuth.this, "取消绑定失败");
		}
		
	}
}
