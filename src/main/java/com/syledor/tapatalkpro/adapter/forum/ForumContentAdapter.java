/*
 * Lists a forum's subforums followed by its topics. refresh starts a chain of engine calls:
 * get_forum fills in the subforums. A protected forum then sends login_forum with its saved
 * password. After that, ForumTopicAction pages topics in until none remain. Each step is issued
 * from onEngineResponse, which runs after the engine has cleared its busy flag.
 */
package com.syledor.tapatalkpro.adapter.forum;

import android.app.*;
import android.view.*;
import android.widget.*;
import com.syledor.tapatalkpro.action.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.net.*;
import java.util.*;

public class ForumContentAdapter extends BaseForumAdapter {
	public ForumTopicAction topicAction;
	public int selectedPosition = -1;
	public final ArrayList<Object> items = new ArrayList<>();
	private final ForumListAdapter parent;

	public ForumContentAdapter(Activity context, String url, Forum forum, ForumListAdapter parent) {
		super(context);
		// forum must be set before refresh, because the new ForumTopicAction reads its sub-only
		// flag.
		this.forum = forum;
		this.parent = parent;
		refresh();
	}

	@Override
	public void refresh() {
		items.clear();
		topicAction = new ForumTopicAction(this);
		engine.call("get_forum", Arrays.asList(forum.getId()));
		notifyDataSetChanged();
	}

	@Override
	public void setSelected(int position) { selectedPosition = position; }

	@Override
	public void onEngineResponse(EngineResponse response) {
		// Passing no callback means failures always show an alert and never the login prompt.
		if (!EngineResponseChecker.check(response, context, forumStatus, engine, false, null)) {
			return;
		}
		if (response.getMethod().equals("get_topic")) {
			topicAction.addTopics((HashMap) response.getResponse());
			if (!topicAction.canLoadMore) {
				contentListView.removeFooterView(parent.footerView);
			}
		} else if (response.getMethod().equals("get_forum")) {
			for (Object o : (Object[]) response.getResponse()) {
				Map map = (Map) o;
				// Each entry must hold both flags as Booleans, since they are unboxed into the
				// Forum constructor.
				items.add(new Forum((String) map.get("forum_id"), (String) map.get("forum_name"), (Boolean) map.get("sub_only"), (Boolean) map.get("is_protected")));
			}
			if (forum.isProtected()) {
				// With no saved password, an empty byte array is sent.
				engine.call("login_forum", Arrays.asList(forum.getId(), forumPasswords().getString(forum.getId(), "").getBytes()));
			} else {
				topicAction.loadMore();
			}
		} else {
			// Any other method, such as login_forum, leads on to the first topic page.
			topicAction.loadMore();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() { return items.size(); }
	@Override
	public Object getItem(int position) { return items.get(position); }
	@Override
	public long getItemId(int position) { return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		row.setText(items.get(position) instanceof Forum subforum ? subforum.getName() : ((Topic) items.get(position)).title);
		row.setBackgroundColor(position == selectedPosition ? 0x552196f3 : 0);
		return row;
	}
}
