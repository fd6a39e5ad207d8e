/*
 * Runs the authorization-code flow: one button starts authorization, and a second button, disabled
 * at first, asks for an access token. requestAccessToken posts the code, the app secret, the
 * client id, the grant type and the redirect URI to the token endpoint without blocking. The
 * response goes to an AccessTokenRequestListener built on this activity. authCode, accessToken,
 * submitButton and the result views are package-visible, so the listener classes in this package
 * can reach them.
 */
package com.cyrino.saemobile.weiboauth;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * OAuth2.0授权Demo。
 * 
 * 该Demo，演示通过授权 Code 请求 Access Token。
 * 
 */
public class WBAuthCodeActivity extends Activity {
	/** 显示接受到的 Code */
	private TextView linkView;
	
	/** 显示请求结果 */
	TextView resultView;
	
	/** 接口调用链接详情 */ 
	TextView detailView;
	
	/** 开始授权按钮 */
	private Button startButton;
	
	/** 请求 Token 按钮 */
	Button submitButton;
	
	/**
	 * WeiboAuth的实例。
	 */
	WeiboAuth weiboAuth;
	
	/**
	 * 接受到的 Code
	 */
	String authCode;
	
	/**
	 * 用来存放通过认证接口返回来的Token等信息
	 */
	Oauth2AccessToken accessToken;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sso_demo_code);

		linkView = (TextView) findViewById(R.id.tv_accesstoken);
		linkView.setMovementMethod(LinkMovementMethod.getInstance());

		resultView = (TextView) findViewById(R.id.tv_result);
		detailView = (TextView) findViewById(R.id.tv_detail_url);

		startButton = (Button) findViewById(R.id.btn_start_auth);
		submitButton = (Button) findViewById(R.id.btn_submit_auth);
		// Disabled here, and nothing in this class turns it back on.
		submitButton.setEnabled(false);
		
		// 初始化WeiboAuth对象。
		// 参数1：应用主Activity的上下文实例。
		// 参数2：App Key。
		// 参数3：授权回调页。
		// 参数4：操作权限。
		weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		startButton.setOnClickListener(new StartAuthClickListener(this));
		
		// 请求 Access Token
		submitButton.setOnClickListener(new SubmitAuthClickListener(this));
	}

	/**
	 * 请求 Access Token 接口
	 * 
	 * @param code 接受到的 Code
	 * @param appSecret 应用程序的 App Secret
	 */
	public final void requestAccessToken(String code, String appSecret) {
		WeiboParameters params = new WeiboParameters();
		params.put("client_id", "YOUR_WEIBO_APP_KEY");
		params.put("client_secret", appSecret);
		params.put("grant_type", "authorization_code");
		params.put("code", code);
		// OAuth 2.0 requires this to match the redirect URI used for authorization, so it must
		// stay equal to the callback page given to WeiboAuth above.
		params.put("redirect_uri", "https://api.weibo.com/oauth2/default.html");
		String url = "https://open.weibo.cn/oauth2/access_token";
		// The call returns at once and the result arrives later through the listener, so this
		// method never sets accessToken itself.
		AsyncWeiboRunner.requestAsync(url, params, "POST", new AccessTokenRequestListener(this));
	}

}
