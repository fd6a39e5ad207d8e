/*
 * Receives the Weibo single sign-on result for the launch screen. A valid token moves on to the
 * SAE auth screen, saves the token, stores its uid and token string in preferences, and closes the
 * launch screen. An invalid token shows a long toast instead.
 */
package com.cyrino.saemobile.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class SsoLoginAuthListener implements WeiboAuthListener {
	private ActivityLaunch launch;

	SsoLoginAuthListener(ActivityLaunch activity) {
		launch = activity;
	}
	
	@Override
	public void onComplete(Bundle values) {
        // parseAccessToken builds the token from the bundle the SDK returned, and isSessionValid
        // then decides which branch runs.
        launch.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (launch.accessToken.isSessionValid()) {
        	launch.navigateToSaeAuth();
        	ToastUtils.saveToken(launch, launch.accessToken);
    		AccountPrefs.save(launch, AccountPrefs.KEY_WEIBO_UID, launch.accessToken.getUid());
    		AccountPrefs.save(launch, AccountPrefs.KEY_WEIBO_TOKEN, launch.accessToken.getToken());
        	launch.finish();
        	Toast.makeText(launch, R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
        } else {
            String code = values.getString("code");
            String message = launch.getString(R.string.weibosdk_demo_toast_auth_failed);
            // A missing or empty "code" leaves the failure message unchanged; otherwise the code
            // is appended on a new line.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(launch, message, Toast.LENGTH_LONG).show();
        }
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}

}
