package com.syledor.tapatalkpro.forumlist;

import android.view.*;
import android.widget.*;

/** A long press selects the row and offers its actions; long presses are off until they end. */
public final class ForumLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ForumListAdapter adapter;

    ForumLongClickListener(ForumListAdapter adapter) { this.adapter = adapter; }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedPosition = position;
        adapter.listView.setOnItemLongClickListener(null);
        adapter.baseAdapter.notifyDataSetChanged();
        adapter.actionMode = adapter.context.startActionMode(new ForumActionModeCallback(adapter, position, adapter.baseAdapter.forums.get(position)));
        return true;
    }
}
