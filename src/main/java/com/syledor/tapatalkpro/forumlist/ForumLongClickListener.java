package com.syledor.tapatalkpro.forumlist;

import android.view.View;
import android.widget.AdapterView;

/** A long press selects the row and offers its actions; long presses are off until they end. */
final class ForumLongClickListener implements AdapterView.OnItemLongClickListener {
    final ForumListAdapter adapter;

    ForumLongClickListener(ForumListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedPosition = position;
        adapter.listView.setOnItemLongClickListener(null);
        adapter.baseAdapter.notifyDataSetChanged();
        adapter.actionMode = adapter.context.startActionMode(new ForumActionModeCallback(adapter, position, adapter.baseAdapter.forums.get(position)));
        return true;
    }
}
