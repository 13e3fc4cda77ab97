/*
 * Scroll listener that asks the adapter for more topics when the last row becomes visible and
 * hasMoreTopics allows it; the row count includes any header or footer.
 */
package com.syledor.tapatalkpro.adapter.forum;

import android.widget.*;

final class ForumListAdapter$1 implements AbsListView.OnScrollListener {
	final ForumListAdapter adapter;

	ForumListAdapter$1(ForumListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount >= totalItemCount && adapter.hasMoreTopics()) {
			adapter.loadMore();
		}
	}
}
