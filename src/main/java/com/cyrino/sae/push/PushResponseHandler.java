/*
 * Handles the response to the device-token registration post sent by SDKMsgReceiver. A success
 * body is logged, parsed as JSON, and its code and data fields are read, while onFailure does
 * nothing.
 */
package com.cyrino.sae.push;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PushResponseHandler extends AsyncHttpResponseHandler {
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // new String(byte[]) decodes with the platform default charset.
        String body = new String(responseBody);
        DebugLog.info("", "---aids--"  + body);
        try {
            JSONObject bodyObj = new JSONObject(body);
            bodyObj.getInt("code");
            bodyObj.getBoolean("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

    }
}
