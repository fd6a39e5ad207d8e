/*
 * Turns a fetched entry's JSON into an HTML page and loads it into the activity's web view. The
 * body is taken from data.content, its entities are decoded, and it is placed into a fixed
 * template together with the activity's item title and formatted creation time. Failure and finish
 * do nothing.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DateUtils;
import com.cyrino.saemobile.utils.DebugLog;

import org.apache.http.Header;
import org.json.JSONObject;

final class FaqContentHandler extends AsyncHttpResponseHandler {
    private ActivityMoreFAQContent activity;

    FaqContentHandler(ActivityMoreFAQContent activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform's default charset.
        String json = new String(responseBody);
        DebugLog.info(ActivityMoreFAQContent.TAG, json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONObject returns null when data is missing, so the next line throws and the
            // catch returns silently, leaving the view unchanged.
            jsonObject = jsonObject.optJSONObject("data");
            String content = jsonObject.optString("content");
            // Entities are decoded in this order, with "&amp;" after "&lt;" and "&gt;". So
            // "&amp;lt;" becomes "&lt;", not "<".
            content = content.replace("&lt;", "<");
            content = content.replace("&gt;", ">");
            content = content.replace("&amp;", "&");
            content = content.replace("&quot;", "\"");
            content = content.replace("&#39;", "'");
            content = String.format("<!DOCTYPE HTML><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"><style type=\"text/css\">body p{color:black;font-size: 16px;margin:10px 0px;word-wrap:break-word;word-break:break-normal;}header{font-size: 20px;}p.timer{color: gray;font-size: 13px;}img{width:100%%;float:left;overflow:hidden;}img.fullScreen{z-index: 50;overflow: visible;width:200%%;}ul{padding:0px 0px 0px 20px;}a{color:rgb(105,177,220);word-break:break-all;}</style><script type=\"text/javascript\">var imageUrls = Array();function load(){var list = document.getElementsByTagName(\"img\");for (var i = list.length - 1; i >= 0; i--) {var element = list[i];var src = element.src;imageUrls[i] = src;var result = \"<a href='saemobile://image/\"+src+\"''>\"+element.outerHTML+\"</a>\";element.outerHTML = result;}}</script></head><body onload=\"load();\"><header>%1$s</header><p class=\"timer\">%2$s</p><p>%3$s</p></body></html>",
                    activity.faqItem.title, DateUtils.toDateTime(activity.faqItem.createTime), content);
            activity.contentView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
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
