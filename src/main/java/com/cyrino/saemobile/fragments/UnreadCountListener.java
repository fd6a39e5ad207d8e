/*
 * Callback a host activity implements to receive the notify page's new unread count after a
 * message is read.
 */
package com.cyrino.saemobile.fragments;

public interface UnreadCountListener {
    void onUnreadCountChanged(int count);
}
