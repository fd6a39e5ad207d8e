/*
 * Reports the server's reply to the settings request with a toast, then closes the screen.
 * onFinish runs after either onSuccess or onFailure in this library, so the progress dialog is
 * dismissed and the activity finished in every case.
 */
package com.cyrino.saemobile.activities;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

final class SetNotificationHandler extends AsyncHttpResponseHandler {
    private ActivitySetNotification activity;

    SetNotificationHandler(ActivitySetNotification activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A data value of true shows the success toast and false shows nothing. A missing or
            // unparseable data value throws into the catch, which shows the failure toast.
            if (jsonObject.getBoolean("data")) {
                ToastUtils.show(activity.context, "同步设置成功");
            }
        } catch (Exception e) {
            DebugLog.error("ActivitySetNotification", "parsing json error");
            ToastUtils.show(activity.context, "同步设置失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.show(activity.context, "同步设置失败");
    }

    @Override
    public void onFinish() {
        activity.dismissProgress();
        activity.finish();
    }
}
