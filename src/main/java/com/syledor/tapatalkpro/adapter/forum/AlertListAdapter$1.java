/*
 * Scroll listener that loads the next alert page once the bottom of the list is reached and fewer
 * than totalItems alerts are loaded.
 */
package com.syledor.tapatalkpro.adapter.forum;

import android.widget.*;

final class AlertListAdapter$1 implements AbsListView.OnScrollListener {
	final AlertListAdapter adapter;

	AlertListAdapter$1(AlertListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!adapter.loading && firstVisibleItem + visibleItemCount >= adapter.getCount() && adapter.getCount() < adapter.totalItems) {
			adapter.setFooterVisible(true);
			// page is advanced before the request. onScroll keeps firing while the list sits at
			// the bottom, so only the loading flag stops the page from advancing again.
			adapter.loadPage(++adapter.page);
		}
	}
}
