/*
 * Shows Weibo login and logout buttons. All five buttons share one AuthInfo and one AuthListener,
 * the two logout buttons share one LogoutListener, and every button gets the same external click
 * listener. onActivityResult hands authorization results only to the button that actionButton
 * names. That field therefore has to point at the button that started authorization before the
 * result comes back, or the result is dropped.
 */
package com.cyrino.saemobile.weiboauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.widget.LoginButton;
import com.sina.weibo.sdk.widget.LoginoutButton;

/**
 * 该 Demo 演示登录、登出按钮的用法。
 *
 */
public class WBLoginLogoutActivity extends Activity {
    /** 登录按钮 */
    private LoginButton loginButton;
    /**
     * These two differ from loginButton only in their layout view and the style number set in
     * onCreate.
     */
    private LoginButton loginButtonStyle2;
    private LoginButton loginButtonStyle3;
    
    /** 登出按钮 */
    private LoginoutButton logoutButton;
    
    /** 登出按钮 */
    private LoginoutButton logoutButtonSecond;

    /** 认证信息显示 */
    TextView statusView;
    
    /**
     * Null until code elsewhere in the package assigns it; while it is null, onActivityResult
     * forwards nothing.
     */
    Button actionButton;
    
    /**
     * Field initializers run at construction, before onCreate, so these listeners receive the
     * activity before any view exists.
     */
    private AuthListener authListener = new AuthListener(this);
    
    LogoutListener logoutListener = new LogoutListener(this);
    
    /**
     * 外部定制listener
     */
    private View.OnClickListener externalClickListener = new ExternalClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_demo_login_logout);
        statusView = (TextView) findViewById(R.id.tv_status);
        
        // This single AuthInfo goes to all five buttons, so changing the key, callback page or
        // scope here changes every one of them.
        WeiboAuth.AuthInfo authInfo = new WeiboAuth.AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        loginButton = ((LoginButton) findViewById(R.id.login_button));
        loginButton.setWeiboAuthInfo(authInfo, authListener);

        loginButtonStyle2 = (LoginButton) findViewById(R.id.login_button_dark);
        loginButtonStyle2.setWeiboAuthInfo(authInfo, authListener);
        loginButtonStyle2.setStyle(2);
        
        loginButtonStyle3 = (LoginButton) findViewById(R.id.login_button_dark_short);
        loginButtonStyle3.setWeiboAuthInfo(authInfo, authListener);
        loginButtonStyle3.setStyle(3);
        
        logoutButton = (LoginoutButton) findViewById(R.id.logout_button_default);
        logoutButton.setWeiboAuthInfo(authInfo, authListener);
        logoutButton.setLogoutListener(logoutListener);

        logoutButtonSecond = (LoginoutButton) findViewById(R.id.logout_button_2);
        logoutButtonSecond.setWeiboAuthInfo(authInfo, authListener);
        logoutButtonSecond.setLogoutListener(logoutListener);
        
        // 执行测试代码的按钮
        ((Button) findViewById(R.id.btn_action)).setOnClickListener(new ActionClickListener(this));
        
        // The same listener instance is registered on each of the five buttons.
        loginButton.setExternalOnClickListener(externalClickListener);
        loginButtonStyle2.setExternalOnClickListener(externalClickListener);
        loginButtonStyle3.setExternalOnClickListener(externalClickListener);
        logoutButton.setExternalOnClickListener(externalClickListener);
        logoutButtonSecond.setExternalOnClickListener(externalClickListener);
    }

    /**
     * 将授权结果转交给 actionButton 所指的登录或登出按钮处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (actionButton != null) {
            // LoginButton is tested before LoginoutButton, and a view of any other type is
            // ignored.
            if (actionButton instanceof LoginButton) {
                ((LoginButton) actionButton).onActivityResult(requestCode, resultCode, data);
            } else if (actionButton instanceof LoginoutButton) {
                ((LoginoutButton) actionButton).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
