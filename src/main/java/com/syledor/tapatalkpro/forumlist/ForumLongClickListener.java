/*
 * Long-press handler that marks a forum row selected and starts an action mode for that forum.
 */
package com.syledor.tapatalkpro.forumlist;

import android.view.*;
import android.widget.*;

public final class ForumLongClickListener implements AdapterView.OnItemLongClickListener {
	public final ForumListAdapter adapter;

	ForumLongClickListener(ForumListAdapter adapter) { this.adapter = adapter; }

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.selectedPosition = position;
		// Removing itself blocks further long presses until the listener is set again.
		adapter.listView.setOnItemLongClickListener(null);
		adapter.baseAdapter.notifyDataSetChanged();
		adapter.actionMode = adapter.context.startActionMode(new ForumActionModeCallback(adapter, position, adapter.baseAdapter.forums.get(position)));
		// Returning true consumes the press, so no click follows.
		return true;
	}
}
