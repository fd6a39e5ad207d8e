/*
 * Sets up Weibo OAuth with an app key, a callback page and a scope list, and gives each of three
 * buttons a listener object that receives this activity. When the activity starts, it reads any
 * saved token and shows it if the session is still valid. weiboAuth, accessToken and ssoHandler
 * are package-visible, so other classes in this package, including those listeners, can reach
 * them.
 */
package com.cyrino.saemobile.weiboauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * OAuth2.0授权Demo。
 */
public class WBAuthActivity extends Activity {
	/** 显示认证后的信息，如 AccessToken */
	private TextView infoView;
	
	/**
	 * WeiboAuth的实例。
	 */
	WeiboAuth weiboAuth;
	
	/**
	 * 用来存放通过认证接口返回来的Token等信息
	 */
	Oauth2AccessToken accessToken;
	
	/**
	 * Stays null until code elsewhere in the package assigns it, which is why onActivityResult
	 * checks it before forwarding.
	 */
	SsoHandler ssoHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sso_demo);

		infoView = (TextView) findViewById(R.id.tv_info);
		((TextView) findViewById(R.id.tv_readme)).setMovementMethod(new ScrollingMovementMethod()); // 设置往下滚动看更多说明

		// 初始化WeiboAuth对象。
		// 参数1：应用主Activity的上下文实例。
		// 参数2：App Key。
		// 参数3：授权回调页。
		// 参数4：操作权限。
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		findViewById(R.id.btn_authorize_default).setOnClickListener(new AuthorizeDefaultClickListener(this));
		findViewById(R.id.btn_authorize_web).setOnClickListener(new AuthorizeWebClickListener(this));
		findViewById(R.id.btn_authorize_custom).setOnClickListener(new AuthorizeCustomClickListener(this));
		
		//读取上次保存的授权信息
		accessToken = com.common.util.ToastUtils.readAccessToken(WBAuthActivity.this);
		// A saved token is shown only while its session is valid, and with hasToken true the text
		// gains the already-saved prefix.
		if (accessToken.isSessionValid()) {
			showAuthInfo(true);
		}
	}
	
	/**
	 * 触发 onActivityResult 方法，SsoHandler 执行授权认证回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (ssoHandler != null) {
		    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 显示认证后的 Token 信息
	 * 
	 * @param hasToken 是否是已保存过的 Token
	 */
	final void showAuthInfo(boolean hasToken) {
		// The expiry is read as epoch milliseconds and formatted in the device's default time
		// zone.
		String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new Date(
						accessToken.getExpiresTime()));
		String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
		infoView.setText(String.format(format, accessToken.getToken(), date));
		String message = String.format(format, accessToken.getToken(), date); 
		if (hasToken) {
			message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
		}
		// This second setText replaces the first one, so the screen shows message, which starts
		// with the prefix line when hasToken is true.
		infoView.setText(message);
	}
	
}
