/*
 * Lets the user change the account password after confirming with a verification code. The code
 * button posts an SMS request and starts a 60-second countdown. The submit button checks the four
 * inputs in order, then posts the old password, new password and code with the stored access token
 * and API key. The reply goes to SafePwCheckHandler, which also receives the new password. The
 * safe email read from account preferences in onCreate decides whether encryptSafePassword starts
 * its background task.
 */
package com.cyrino.saemobile.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class ActivityAcountSetSafePW extends BaseActivity implements
        View.OnClickListener {

    ProgressDialog progressDialog;

    private ImageView backButton;

    private TextView submitButton;

    private EditText originalPasswordInput;// 原始密码输入框

    private EditText newPasswordInput;// 新密码

    private EditText confirmPasswordInput;// 确定密码

    private EditText verifyCodeInput;// 验证码

    /**
     * These copies of the inputs are only refreshed when the submit button is pressed, so they
     * hold the last submitted values.
     */
    private String originalPassword;// 获得密码

    private String newPassword;// 新密码

    private String confirmPassword;// 确认密码

    private String verifyCode;// 验证码

    /**
     * Read from AccountPrefs in onCreate; it stays null when no safe email is stored, and then
     * encryptSafePassword only logs.
     */
    String safeEmail;
    
    boolean requesting=false;

    Button sendCodeButton;

    /**
     * 已设置安全邮箱时，异步加密密码.
     */
    void encryptSafePassword(String password) {
        // Without a stored safe email nothing is encrypted and only an error line is logged; the
        // check relies on onCreate having run first.
        if (safeEmail == null) {
            DebugLog.error("getAccessToken", "safe email is null");
        } else {
            DebugLog.error("getAccessToken", "begin ecrypt password");
            // Encryption runs in a background task built with the shared AES password; the
            // single-element array carries the plain password.
            new PasswordEncryptTask(this, ApiCredentials.aesPassword)
                    .execute(new String[] { password });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();// 后退
        } else if (v == submitButton) {
            originalPassword = originalPasswordInput.getText().toString();
            newPassword = newPasswordInput.getText().toString();
            confirmPassword = confirmPasswordInput.getText().toString();
            verifyCode = verifyCodeInput.getText().toString();
            // The checks run in a fixed order and only the first failure is shown. With an empty
            // original password and mismatched new passwords, only the empty original password is
            // reported.
            if (originalPassword == null || originalPassword.equals("")) {
                ToastUtils.showToast(getApplicationContext(), "原始密码不能为空");
            } else if (newPassword == null || newPassword.equals("")) {
                ToastUtils.showToast(getApplicationContext(), "新密码不能为空");
            } else if (confirmPassword == null || confirmPassword.equals("")) {
                ToastUtils.showToast(getApplicationContext(), "请确认新密码");
            } else if (!newPassword.equals(confirmPassword)) {
                ToastUtils.showToast(getApplicationContext(), "新密码与确认密码不一致");
            } else if (verifyCode == null || verifyCode.equals("")) {
                ToastUtils
                        .showToast(getApplicationContext(), "请填写验证码");
            } else {
                // All checks passed: the credentials go in the query string and the form fields in
                // the body, and the handler is given newPassword for use after the reply.
                AsyncHttpClient client = HttpBasic.getClient();
                RequestParams params = new RequestParams();
                params.put("origin_password", originalPassword);
                params.put("new_password", newPassword);
                params.put("mobile_verify", verifyCode);
                client.post("https://api.sinaapp.com/user/updatePassword.json?access_token="
                        + HttpBasic.accessToken + "&client_id="
                        + ApiCredentials.apiKey, params, new SafePwCheckHandler(this, newPassword));
            }
        }
        
        // This is a separate if, not part of the chain above, so it is tested on every click; the
        // back and submit branches never match this button.
        if(v==sendCodeButton){
            AsyncHttpClient client = HttpBasic.getClient();
            RequestParams params = new RequestParams();
            params.put("type", "modpwd");
            client.post("https://api.sinaapp.com/sae/sms.json?access_token="
                    + HttpBasic.accessToken + "&client_id="
                    + ApiCredentials.apiKey, params,new SafePwCodeHandler(this));  
            // The countdown starts as soon as the request is queued, without waiting for the
            // reply, with a 60*1000 ms span and 1000 ms steps.
            new SmsCountDownTimer(ActivityAcountSetSafePW.this, 60*1000, 1000).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set_safepw);
        ToastUtils.setTitleBar(ActivityAcountSetSafePW.this, getString(R.string.title_set_safepw), getString(R.string.share));
        originalPasswordInput = (EditText) findViewById(R.id.account_safe_pw_original_pw_input);
        newPasswordInput = (EditText) findViewById(R.id.account_safe_pw_new_pw_input);
        sendCodeButton=(Button)findViewById(R.id.send_code);
        sendCodeButton.setOnClickListener(this);

        confirmPasswordInput = (EditText) findViewById(R.id.account_safe_pw_new_pw_confirm_input);
        verifyCodeInput = (EditText) findViewById(R.id.account_safe_pw_verify_code_input);

        submitButton = (TextView) findViewById(R.id.header_submit_btn);// 提交
        submitButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back_btn);// 取消
        backButton.setOnClickListener(this);
        
        // The email is loaded only here, so a change to the stored value is not seen until the
        // activity is created again.
        safeEmail=AccountPrefs.get(ActivityAcountSetSafePW.this, AccountPrefs.KEY_SAFE_EMAIL);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end and pause calls mirror the page-start and resume calls in onResume under
        // the same page name, so the analytics agent can pair them.
        MobclickAgent.onPageEnd("ActivityAcountSetSafePW");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ActivityAcountSetSafePW");
        MobclickAgent.onResume(this);
    }
}
