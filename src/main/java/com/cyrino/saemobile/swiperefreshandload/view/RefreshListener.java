/*
 * Callbacks a listener implements for starting a refresh and for loading more.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

public interface RefreshListener {

	void onRefreshStart();
	
	void onLoadMore();
}
