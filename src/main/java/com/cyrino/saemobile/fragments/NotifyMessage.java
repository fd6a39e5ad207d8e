package com.cyrino.saemobile.fragments;

/**
 * One message of the notification tab, as parsed from message/timeline.json.
 */
final class NotifyMessage {
	String title;
	String date;
	String content;
	boolean isRead;
	String id;

	NotifyMessage(String title, String date, String content, boolean isRead, String id) {
		this.title = title;
		this.date = date;
		this.content = content;
		this.isRead = isRead;
		this.id = id;
	}
}
