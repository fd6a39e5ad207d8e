/*
 * Applies a budget change after the server confirms it. The budget is captured when the handler is
 * built. Only a reply whose JSON "code" is 0 copies it into the quota screen and the shared app
 * detail, returns RESULT_OK and closes the screen. Other codes and bad JSON only show an error
 * toast, and onFinish re-enables the confirm button and hides the progress bar after either
 * outcome.
 */
package com.cyrino.saemobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SetQuotaResponseHandler extends AsyncHttpResponseHandler {
   
    private ActivityAppSetQuota quota;
    private final int budget;
    SetQuotaResponseHandler(ActivityAppSetQuota quota,int budget) {
        this.quota = quota;
        this.budget = budget;
    }
    @Override
  
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try{
                    
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if(code == 0) {
                     // With a budget of 500, the screen holds 500 and the app detail's quota
                     // becomes the string "500".
                     quota.budget =budget;
                     ActivityAppDetails.appDetail.quota = "" + budget;
                     // The Intent carries no extras, so the caller learns only that the result is
                     // OK.
                     quota.setResult(Activity.RESULT_OK, new Intent());
                     ToastUtils.show(quota.context, "预算设置成功");
                     quota.finish();
                }
                else {
                     ToastUtils.show(quota.context, "设置预算失败");
                }
                }
                catch(JSONException e) {
                 
                 ToastUtils.show(quota.context, "预算设置失败");
                }
                
           }
    @Override
  
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                 
           }
    @Override
    public final void onFinish() {
    	quota.confirmButton.setClickable(true);
    	quota.progressBar.setVisibility(View.GONE);
    }

}
