package com.syledor.tapatalkpro.forumlist;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.cache.*;
import com.syledor.tapatalkpro.forum.*;

import java.io.*;
import java.util.*;

/** The saved forums on a list; a long press offers to remove one. */
public class ForumListAdapter {
    public Activity context;
    public ListView listView;
    public Forums baseAdapter;
    public int selectedPosition = -1;
    public ActionMode actionMode;

    public ForumListAdapter(Activity context, ListView listView) {
        this.context = context;
        this.listView = listView;
        baseAdapter = new Forums(new File(context.getCacheDir(), "forums").getPath());
        listView.setAdapter(baseAdapter);
        listView.setOnItemLongClickListener(new ForumLongClickListener(this));
    }

    /** The rows: forums and items stay index-aligned; items are what the cache keeps. */
    public class Forums extends BaseAdapter {
        public final ArrayList<TapatalkForum> forums = new ArrayList<>();
        public final ArrayList<Object> items;
        public final String cacheKey;

        Forums(String cacheKey) {
            this.cacheKey = cacheKey;
            Object cached = ForumCache.readCache(cacheKey);
            items = cached != null ? (ArrayList<Object>) cached : new ArrayList<>(ForumManager.getForums(context));
            for (Object item : items) {
                forums.add((TapatalkForum) item);
            }
        }

        @Override
        public int getCount() {
            return forums.size();
        }

        @Override
        public Object getItem(int position) {
            return forums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
            row.setText(forums.get(position).getName());
            row.setBackgroundColor(position == selectedPosition ? 0x552196f3 : 0);
            return row;
        }
    }
}
