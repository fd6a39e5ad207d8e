/*
 * Fetches one work order's details with a blocking HTTP GET on its own thread, fills the supplied
 * WorkOrderDetail and posts it to the given Handler. It must be started with start() so that the
 * network call stays off the caller's thread. The handler's thread then receives the filled object
 * as Message.obj. A message is sent only for a 200 response that parses and carries "data"; every
 * other outcome, including any exception, ends run() without a message.
 */
package com.cyrino.saemobile.utils;

import android.os.Handler;
import android.os.Message;

import com.cyrino.saemobile.model.WorkOrderDetail;
import com.cyrino.saemobile.utils.http.HttpBasic;
import com.cyrino.saemobile.utils.http.HostRedirect;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class WorkOrderDetailFetcher extends Thread {
    private final int workOrderId;
    private final Handler handler;
    private final WorkOrderDetail workOrder;

    WorkOrderDetailFetcher(final int workOrderId, final WorkOrderDetail workOrder, final Handler handler) {
        this.workOrderId = workOrderId;
        this.workOrder = workOrder;
        this.handler = handler;
    }

    @Override
    public final void run() {
        final HttpClient httpClient = new DefaultHttpClient();
        HostRedirect.apply((DefaultHttpClient) httpClient);
        final HttpGet httpGet = new HttpGet(
                "https://api.sinaapp.com/workorder/detail.json" + HttpBasic.queryString + "&oid=" + workOrderId);

        try {
            final HttpResponse httpResponse = httpClient.execute(httpGet);
            final int statusCode = httpResponse.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                final String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                final JSONObject object = new JSONObject(responseString);

                // A non-zero "code" is only logged, and parsing still continues if "data" is
                // present.
                if (object.getInt("code") != 0) {
                    DebugLog.error("MYWORKORDERUTILS", "getdetail is not 0");
                }
                if (object.has("data")) {
                    final JSONObject data = object.getJSONObject("data");
                    // getString and getInt throw JSONException on a missing key, which lands in
                    // the catch, so nothing is sent.
                    final String title = data.getString("title");
                    final String desp = data.getString("desp");
                    final String attachment = data.getString("attachment");
                    String attachmentArray[] = null;
                    // A comma-separated list such as "a.png,b.png" becomes ["a.png", "b.png"],
                    // while an empty string leaves the array null.
                    if (!attachment.equals("") && attachment != null) {
                        attachmentArray = attachment.split(",");
                    }
                    final String status = data.getString("status");
                    // Timelines are seconds since the epoch; DateUtils.toDateTime below turns them
                    // into "yyyy-MM-dd HH:mm" text.
                    final String createTime = data.getString("create_timeline");
                    final String lastReplyTimeline = data.getString("last_reply_timeline");
                    final int weiboUid = data.getInt("create_weibo_uid");
                    final int score = data.getInt("score");
                    // The caller's object is changed in place here, on this background thread,
                    // before the handler receives it.
                    workOrder.setTitle(title);
                    workOrder.setDescription(desp);
                    workOrder.setAttachment(attachmentArray);
                    workOrder.setStatus(status);
                    workOrder.setCreateTimeline(DateUtils.toDateTime(createTime));
                    workOrder.setLastReplyTimeline(DateUtils.toDateTime(lastReplyTimeline));
                    workOrder.setCreateWeiboUid(weiboUid);
                    workOrder.setScore(score);
                    final Message message = handler.obtainMessage();
                    message.obj = workOrder;
                    handler.sendMessage(message);
                }
            }
        } catch (final Exception e) {
        }
    }
}
