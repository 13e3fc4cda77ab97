package com.syledor.tapatalkpro.adapter.forum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syledor.tapatalkpro.action.EngineResponseChecker;
import com.syledor.tapatalkpro.action.ForumTopicAction;
import com.syledor.tapatalkpro.bean.Forum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.net.EngineResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/** One forum's rows: its subforums, then its topics page by page. */
public class ForumContentAdapter extends BaseForumAdapter {
    public ForumTopicAction topicAction;
    public int selectedPosition = -1;
    public final ArrayList<Object> items = new ArrayList<>();
    private final ForumListAdapter parent;

    public ForumContentAdapter(Activity context, String url, Forum forum, ForumListAdapter parent) {
        super(context);
        this.forum = forum;
        this.parent = parent;
        refresh();
    }

    @Override
    public void refresh() {
        items.clear();
        topicAction = new ForumTopicAction(this);
        if (contentListView != null && contentListView.getFooterViewsCount() == 0) {
            parent.showFooter();
        }
        ArrayList params = new ArrayList();
        params.add(forum.getId());
        engine.call("get_forum", params);
        notifyDataSetChanged();
    }

    @Override
    public void setSelected(int position) {
        selectedPosition = position;
    }

    @Override
    public void onEngineResponse(EngineResponse response) {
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
                HashMap map = (HashMap) o;
                items.add(new Forum((String) map.get("forum_id"), (String) map.get("forum_name"), (Boolean) map.get("sub_only"), (Boolean) map.get("is_protected")));
            }
            if (forum.isProtected()) {
                ArrayList params = new ArrayList();
                params.add(forum.getId());
                params.add(forumPasswords().getString(forum.getId(), "").getBytes(StandardCharsets.UTF_8));
                engine.call("login_forum", params);
            } else {
                topicAction.loadMore();
            }
        } else {
            topicAction.loadMore();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        Object item = items.get(position);
        row.setText(item instanceof Forum ? ((Forum) item).getName() : ((Topic) item).title);
        row.setBackgroundColor(position == selectedPosition ? 0x552196f3 : 0);
        return row;
    }
}
