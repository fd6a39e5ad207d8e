/*
 * Parses the category list response and hands it to the activity's expandable adapter; failure and
 * finish do nothing.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class FaqListHandler extends AsyncHttpResponseHandler {
    private ActivityMoreFAQ activity;

    FaqListHandler(ActivityMoreFAQ activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = new String(responseBody);
        DebugLog.info(ActivityMoreFAQ.TAG, json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // With no data array, optJSONArray returns null and parseList throws, so the catch
            // returns and the adapter keeps its old groups.
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // setGroups also resets every checked flag to false.
            activity.faqAdapter.setGroups(CategoryItem.parseList(dataArray));
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onFinish() {
    }
}
