/*
 * Shows the saved forums in a ListView. It reads the copy kept in the cache directory first and
 * ForumManager's list otherwise. A long press on a row goes through ForumLongClickListener, which
 * selects the row and starts an action mode.
 */
package com.syledor.tapatalkpro.forumlist;

import android.app.*;
import android.view.*;
import android.widget.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.cache.*;
import com.syledor.tapatalkpro.forum.*;
import java.io.*;
import java.util.*;

public class ForumListAdapter {
	public Activity context;
	public ListView listView;
	public Forums baseAdapter;
	public int selectedPosition = -1;
	public ActionMode actionMode;

	public ForumListAdapter(Activity context, ListView listView) {
		this.context = context;
		this.listView = listView;
		String cacheKey = new File(context.getCacheDir(), "forums").getPath();
		Object cached = ForumCache.readCache(cacheKey);
		// Unchecked: the cached object must be a list of TapatalkForum.
		ArrayList items = cached != null ? (ArrayList) cached : ForumManager.getForums(context);
		// The ArrayAdapter works on a copy, so changes made through it do not alter items.
		baseAdapter = new Forums(cacheKey, items, new ArrayList<>(items));
		listView.setAdapter(baseAdapter);
		listView.setOnItemLongClickListener(new ForumLongClickListener(this));
	}

	public class Forums extends ArrayAdapter<TapatalkForum> {
		public final String cacheKey;
		public final ArrayList<Object> items;
		public final ArrayList<TapatalkForum> forums;

		Forums(String cacheKey, ArrayList<Object> items, ArrayList<TapatalkForum> forums) {
			super(context, android.R.layout.simple_list_item_1, forums);
			this.cacheKey = cacheKey;
			this.items = items;
			this.forums = forums;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			// Highlights the row at selectedPosition and clears the colour on recycled rows
			// elsewhere.
			row.setBackgroundColor(position == selectedPosition ? 0x552196f3 : 0);
			return row;
		}
	}
}
