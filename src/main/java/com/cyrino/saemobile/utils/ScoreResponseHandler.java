/*
 * Turns the response of a score request into a boolean for a ResultCallback. A failed request
 * yields false, and a successful one yields the JSON "data" value. A non-zero "code" is only
 * logged.
 */
package com.cyrino.saemobile.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ScoreResponseHandler extends AsyncHttpResponseHandler {
    private final ResultCallback callback;

    ScoreResponseHandler(final ResultCallback onResultUpdated) {
        callback = onResultUpdated;
    }

    /**
     * A failed request is reported as false.
     */
    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final byte[] response,
            final Throwable error) {
        callback.onResult(false);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] response) {
        final String responseString = new String(response);

        try {
            final JSONObject object = new JSONObject(responseString);

            if (object.getInt("code") != 0) {
                DebugLog.error("MYWORKORDERUTILS", "score code is not 0");
            }
            // If there is no "data" key, or the body is not valid JSON, the callback is never
            // invoked and the caller gets no answer.
            if (object.has("data")) {
                final boolean result = object.getBoolean("data");
                callback.onResult(result);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
