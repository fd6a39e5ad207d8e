/*
 * Handles a row's delete callback. It asks the page to delete the message on the server, drops an
 * entry from the shared message list, and redraws the list. It then posts a mark-read request for
 * the same id.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.utils.IntCallback;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;

final class DeleteListener implements IntCallback {
    private NotifyAdapter adapter;
    /**
     * Fixed when NotifyAdapter.getView builds the row, so it is the row's position at bind time.
     */
    private final int position;

    DeleteListener(NotifyAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onResult(int result) {
        DebugLog.verbose("onSingleTapUp", "should delete : " + result);
        // read the id before the item is removed from the list
        String messageId = ((NotifyMessage) adapter.page.messages.get(position)).id;
        this.adapter.page.deleteMessage(messageId);
        // result is an int, so List.remove(int) removes by index rather than by matching an
        // object.
        adapter.page.messages.remove(result);
        adapter.page.adapter.notifyDataSetChanged();

        AsyncHttpClient client = HttpBasic.getClient();
        RequestParams params = new RequestParams();
        params.put("message_id", messageId);

        // The response goes to MarkReadHandler, which only logs or prints when the reply is not as
        // expected.
        client.post("https://api.sinaapp.com/message/markRead.json?access_token="
                + HttpBasic.accessToken + "&client_id=" + ApiCredentials.apiKey + "&cat=service", params, new MarkReadHandler(
                adapter.page, messageId));

    }
}
