/*
 * Asynchronous form of the detail fetch. It parses the JSON work-order detail response into the
 * supplied WorkOrderDetail and hands that same object to a ResultCallback. The callback fires from
 * onFinish, which the library calls after either success or failure, so the callback receives the
 * object even when nothing was filled.
 */
package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import com.cyrino.saemobile.model.WorkOrderDetail;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class WorkOrderDetailHandler extends AsyncHttpResponseHandler {
    private final ResultCallback callback;
    private final WorkOrderDetail workOrder;

    WorkOrderDetailHandler(final WorkOrderDetail workOrder, final ResultCallback callback) {
        this.workOrder = workOrder;
        this.callback = callback;
    }

    /**
     * Failures do nothing here; the caller sees them only as an unchanged object passed on in
     * onFinish.
     */
    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final byte[] response,
            final Throwable error) {
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
        final String responseString = new String(response);

        try {
            final JSONObject object = new JSONObject(responseString);

            // A non-zero "code" is only logged, and fields are still read when "data" exists.
            if (object.getInt("code") != 0) {
                DebugLog.error("MYWORKORDERUTILS", "getdetail is not 0");
            }
            if (object.has("data")) {
                final JSONObject data = object.getJSONObject("data");
                final String title = data.getString("title");
                final String desp = data.getString("desp");
                final String attachment = data.getString("attachment");
                String[] attachmentArray = null;
                // "a.png,b.png" splits into two entries, and an empty string leaves the attachment
                // array null.
                if (!attachment.equals("") && attachment != null) {
                    attachmentArray = attachment.split(",");
                }
                final String status = data.getString("status");
                final String createTime = data.getString("create_timeline");
                final String lastReplyTimeline = data.getString("last_reply_timeline");
                final int weiboUid = data.getInt("create_weibo_uid");
                final int score = data.getInt("score");
                workOrder.setTitle(title);
                workOrder.setDescription(desp);
                workOrder.setAttachment(attachmentArray);
                workOrder.setStatus(status);
                workOrder.setCreateTimeline(DateUtils.toDateTime(createTime));
                workOrder.setLastReplyTimeline(DateUtils.toDateTime(lastReplyTimeline));
                workOrder.setCreateWeiboUid(weiboUid);
                workOrder.setScore(score);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        callback.onResult(workOrder);
    }
}
