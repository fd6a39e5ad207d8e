/*
 * Parses a JSON array of work-order replies and appends one WorkOrderReply per element to a list
 * owned by the caller. The list goes to a ResultCallback from onFinish. Because the library calls
 * onFinish after success or failure, the callback always gets the list, which may be empty or
 * partly filled. Failures only log the response body, when there is one.
 */
package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.cyrino.saemobile.model.WorkOrderReply;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class WorkOrderReplyListHandler extends AsyncHttpResponseHandler {
    private final ArrayList replies;
    private final ResultCallback callback;

    WorkOrderReplyListHandler(final ArrayList replies, final ResultCallback callback) {
        this.replies = replies;
        this.callback = callback;
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final byte[] response,
            final Throwable error) {
        // A null or empty body on failure logs nothing.
        if (response != null && response.length != 0) {
            final String responseString = new String(response);
            DebugLog.error("MYWORKORDERUTILS", "commitContents" + responseString);
        }
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
        final String responseString = new String(response);

        try {
            final JSONObject object = new JSONObject(responseString);

            if (object.getInt("code") != 0) {
                DebugLog.error("MYWORKORDERUTILS", "commit is not 0");
            }
            if (object.has("data")) {
                // Elements are appended to whatever the list already holds; the list is not
                // cleared first.
                final JSONArray data = object.getJSONArray("data");
                final int length = data.length();
                int i = 0;
                while (true) {
                    // Leaving here only returns from the method. The callback is still delivered
                    // through onFinish().
                    if (i >= length) {
                        return;
                    }
                    // If an element lacks a key, the exception ends the loop and earlier elements
                    // stay in the list; a bad third element, for example, leaves two replies
                    // added.
                    final JSONObject replyJson = data.getJSONObject(i);
                    final int rid = replyJson.getInt("rid");
                    final String content = replyJson.getString("content");
                    final String replySwsuid = replyJson.getString("reply_swsuid");
                    final String replyTimeline = replyJson.getString("reply_timeline");
                    final String attachment = replyJson.getString("attachment");
                    String attachmentArray[] = null;
                    // "x.jpg,y.jpg" yields two attachment names, and an empty string leaves the
                    // array null.
                    if (!attachment.equals("") && attachment != null) {
                        attachmentArray = attachment.split(",");
                    }
                    final String weiboUid = replyJson.getString("weibo_uid");
                    final WorkOrderReply reply = new WorkOrderReply(rid, content, replySwsuid, replyTimeline,
                            attachmentArray, weiboUid, replySwsuid);
                    replies.add(reply);
                    i++;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after success and failure alike, so this is the only place where the callback fires.
     */
    @Override
    public final void onFinish() {
        super.onFinish();
        callback.onResult(replies);
    }

}
