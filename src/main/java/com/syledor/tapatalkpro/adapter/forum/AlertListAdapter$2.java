/*
 * Opens the alert's topic when an alert row is tapped, after marking that row selected and
 * redrawing the list.
 */
package com.syledor.tapatalkpro.adapter.forum;

import android.view.*;
import android.widget.*;
import com.syledor.tapatalkpro.bean.*;

final class AlertListAdapter$2 implements AdapterView.OnItemClickListener {
	final AlertListAdapter adapter;

	AlertListAdapter$2(AlertListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView numbers footer rows after the adapter's items, so the count check skips them,
		// and the type check skips rows that are not alerts.
		if (position < adapter.getCount() && adapter.getItem(position) instanceof AlertItem) {
			adapter.selectedIndex = position;
			adapter.notifyDataSetChanged();
			((AlertItem) adapter.getItem(position)).topic.openThread(adapter.activity, adapter.forumStatus);
		}
	}
}
