/*
 * Runs when a row reports it was read. It updates the in-memory message, posts mark-read for its
 * id and reports the new unread count to the host activity.
 */
package com.cyrino.saemobile.fragments;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.cyrino.saemobile.utils.CompletionCallback;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.cyrino.saemobile.utils.http.HttpBasic;

/**
 * Runs when a row reports it has been read. Marks the message at position read, sends mark-read
 * for it and lowers unreadCount.
 */
final class ReadCompletionListener implements CompletionCallback {
    private NotifyAdapter adapter;
    private final int position;

    ReadCompletionListener(NotifyAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onComplete() {
        ((NotifyMessage) adapter.page.messages.get(position)).isRead = true;
        // The id is read from the same position whose isRead flag was just set.
        String messageId = ((NotifyMessage) adapter.page.messages.get(position)).id;

        AsyncHttpClient client = HttpBasic.getClient();
        RequestParams params = new RequestParams();
        params.put("message_id", messageId);
        client.post("https://api.sinaapp.com/message/markRead.json?access_token="
                + HttpBasic.accessToken + "&client_id=" + ApiCredentials.apiKey + "&cat=service", params, new MarkReadHandler(
                adapter.page, messageId));

        // The pre-decrement hands the listener the new value; an unreadCount of 5 is reported as
        // 4. countListener must be non-null, which onAttach ensures only when the activity
        // implements UnreadCountListener.
        adapter.page.countListener.onUnreadCountChanged(--adapter.page.unreadCount);

    }
}
