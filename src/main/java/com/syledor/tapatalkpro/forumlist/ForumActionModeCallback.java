/*
 * Shows a contextual action bar for one long-pressed forum with a single remove action. Clicking
 * it deletes the forum from ForumManager storage, drops the same position from the adapter's
 * forums and items lists, refreshes the list and saves the items to ForumCache. When the mode
 * ends, the selection is cleared and a new long-click listener is installed.
 */
package com.syledor.tapatalkpro.forumlist;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.ForumManager;
import com.syledor.tapatalkpro.util.IconUtils;
import com.tapatalk.aspiescentralcom.R;

final class ForumActionModeCallback implements ActionMode.Callback {
    final ForumListAdapter adapter;

    private TapatalkForum forum;
    private int position;


    public ForumActionModeCallback(ForumListAdapter adapter, int position, TapatalkForum forum) {
        this.adapter = adapter;
        this.position = position;
        this.forum = forum;
    }


    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Item id 1147 must match the case in onActionItemClicked.
        menu.add(Menu.NONE, 1147, Menu.NONE, adapter.context.getString(R.string.favoriteactivity_remove_notice))
                .setIcon(IconUtils.getIcon("ic_menu_delete", adapter.context))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The menu does not change after creation, so false is returned.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case 1147:
                if (forum != null) {
                    // The forum is looked up by id, and the stored copy is the one removed; if
                    // none is found, the list entries are still removed.
                    TapatalkForum forumToRemove = ForumManager.getForum(adapter.context, forum.getId());
                    if (forumToRemove != null) {
                        ForumManager.removeForum(adapter.context, forumToRemove);
                    }
                }
                // Both lists are removed at the same index so they stay aligned.
                adapter.baseAdapter.forums.remove(position);
                adapter.baseAdapter.items.remove(position);
                adapter.baseAdapter.notifyDataSetChanged();
                // The cache is saved after the removal so a later load leaves the forum out.
                ForumCache.saveForums(adapter.baseAdapter.cacheKey, adapter.baseAdapter.items);
                mode.finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // -1 marks that no row is selected.
        adapter.selectedPosition = -1;
        adapter.actionMode = null;
        // Restore long-click functionality once contextual action bar is cancelled
        adapter.listView.setOnItemLongClickListener(new ForumLongClickListener(adapter));
        adapter.baseAdapter.notifyDataSetChanged();
    }
}
