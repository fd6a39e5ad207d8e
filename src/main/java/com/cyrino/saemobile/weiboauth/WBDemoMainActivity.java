/*
 * Entry screen that inflates its layout and gives each of four buttons its own listener object
 * built on this activity. The activity keeps no state of its own.
 */
package com.cyrino.saemobile.weiboauth;

import android.app.Activity;
import android.os.Bundle;

import com.cyrino.saemobile.R;

/**
 * 微博 OpenSDK Demo 入口
 */
public class WBDemoMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_demo_main);

        findViewById(R.id.btn_authorize).setOnClickListener(new AuthorizeClickListener(this));
        findViewById(R.id.btn_auth_code).setOnClickListener(new AuthCodeClickListener(this));
        findViewById(R.id.btn_login_logout).setOnClickListener(new LoginLogoutClickListener(this));
        findViewById(R.id.btn_sdk_demo).setOnClickListener(new SdkDemoClickListener(this));
    }
    
}
