/*
 * Handles the server reply to a feedback submission. A reply whose JSON "code" is 0 shows a
 * success toast and closes the feedback screen. Any other code, unparseable JSON or a network
 * failure shows an error toast and leaves the screen open. After either outcome, onFinish
 * re-enables the submit button and hides the progress bar.
 */
package com.cyrino.saemobile.activities;

import android.view.View;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackResponseHandler extends AsyncHttpResponseHandler{
    private ActivityMoreFeedback feedback;
    FeedbackResponseHandler(ActivityMoreFeedback feedback) {
        this.feedback = feedback;
    }
    @Override
   
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try{
                    
                    // A body that is not a JSON object, or that lacks an integer "code", throws
                    // JSONException and lands in the catch.
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    if(code == 0) {
                     ToastUtils.show(feedback.context, "意见提交成功");
                     feedback.finish();
                }
                else{
                     ToastUtils.show(feedback.context, "意见提交失败");
                }
                }
                catch(JSONException e) {
                 
                 ToastUtils.show(feedback.context, "提交意见失败");
                }
                
           }
    @Override
   
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    	ToastUtils.show(feedback.context, "网络连接失败");
           }
    @Override
    public final void onFinish() {
    	// The loopj handler calls onFinish after success and after failure, so the button becomes
    	// clickable again in both cases.
    	feedback.submitButton.setClickable(true);
    	feedback.progressBar.setVisibility(View.GONE);
    }

}
