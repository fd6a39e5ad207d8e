/*
 * Mark-read listener given to each row; it ignores the adapter passed in and keeps no state.
 */
package com.cyrino.saemobile.fragments;

final class NotifyMarkReadListener implements com.cyrino.saemobile.widget.MarkReadListener {

	NotifyMarkReadListener(NotifyAdapter notifyAdapter) {

	}

}
