/*
 * Paged list of notification alerts, fetched with the get_alert engine call. The constructor
 * attaches itself to the ListView, shows a loading footer and requests page 1. onEngineResponse
 * turns each returned map into an AlertItem, appends it and hides the footer. The loading flag is
 * true from each request until its reply, and refresh does nothing while it is set. An empty list
 * shows one NoTopicView placeholder, which gets its own view type so the two row kinds are not
 * recycled into each other.
 */
package com.syledor.tapatalkpro.adapter.forum;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syledor.tapatalkpro.bean.AlertItem;
import com.syledor.tapatalkpro.bean.NoTopicView;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.view.TapaTalkLoading;
import com.syledor.tools.tracking.AnalyticsTracker;
import com.tapatalk.aspiescentralcom.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class AlertListAdapter extends BaseForumAdapter {
    public ListView listView = null;
    /**
     * Holds AlertItem rows, or just the NoTopicView placeholder when no alerts came back.
     */
    ArrayList<Object> items = new ArrayList();
    Activity activity;
    int page = 1;
    private int pageSize = 20;
    public int totalItems = 0;
    boolean loading = true;
    private View footerView = null;
    /**
     * -1 means no row is highlighted; getView compares positions against it.
     */
    public int selectedIndex = -1;
    public int totalCount;

    public AlertListAdapter(Activity activity, String key, ListView listView) {
        super(activity);
        this.activity = activity;
        this.listView = listView;
        this.footerView = new TapaTalkLoading(activity);
        // The footer is added before setAdapter; older ListView versions accept footers only
        // before an adapter is set.
        this.setFooterVisible(true);
        this.listView.setAdapter(this);
        this.listView.setOnItemClickListener(new AlertListAdapter$2(this));
        this.loadPage(this.page);
        forumStatus.getForumId();
        AnalyticsTracker.trackPage(activity, "notifications", forumStatus.getUrl());
    }

    public final void setFooterVisible(boolean visible) {
        // Adds a footer only when none is present and removes one only when one exists, so
        // repeated calls never stack footers.
        if(visible && this.listView.getFooterViewsCount() == 0) {
            this.listView.addFooterView(this.footerView);
        } else if(!visible && this.listView.getFooterViewsCount() > 0) {
            this.listView.removeFooterView(this.footerView);
        }
    }

    public final void loadPage(int page) {
        // The busy flag is cleared before every request, and loading is set after the call.
        this.setBusy(false);
        ArrayList parameters = new ArrayList();
        parameters.add(page);
        parameters.add(this.pageSize);
        this.engine.call("get_alert", parameters);
        this.loading = true;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types: 0 for AlertItem and 1 for the NoTopicView placeholder, as
        // getItemViewType returns.
        return 2;
    }

    @Override
    public final int getItemViewType(int index) {
        return this.getItem(index) instanceof AlertItem?0:1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean showDuration = false;
        // The duration is shown only in dual-pane mode and only on the selected row.
        if(this.activity instanceof SlidingMenuActivity && ((SlidingMenuActivity)this.activity).isDualPane()) {
            showDuration = position == this.selectedIndex;
        }

        if(this.getItem(position) instanceof AlertItem) {
            // With one row that row is ROW_SINGLE. With three rows, position 0 is ROW_FIRST, 2 is
            // ROW_LAST and 1 is ROW_MIDDLE.
            int rowType = position == 0 && this.getCount() == 1?AlertItem.ROW_SINGLE:(position == 0 && this.getCount() > 1?AlertItem.ROW_FIRST:(position == this.getCount() - 1 && this.getCount() > 1?AlertItem.ROW_LAST:AlertItem.ROW_MIDDLE));
            return ((AlertItem)this.getItem(position)).getItemView(convertView, this, this.activity, rowType, showDuration);
        } else {
            return ((NoTopicView)this.getItem(position)).getItemView(this.activity, this.activity.getResources().getString(R.string.no_alert));
        }
    }

    @Override
    public final void refresh() {
        // Ignored while a request is in flight. Otherwise the footer is removed and re-added so
        // exactly one shows, and loading restarts from page 1 with an empty list.
        if(!this.loading) {
            if(this.listView.getFooterViewsCount() > 0) {
                this.listView.removeFooterView(this.footerView);
            }

            this.listView.addFooterView(this.footerView);
            this.items.clear();
            this.page = 1;
            this.loadPage(this.page);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final void onEngineResponse(EngineResponse response) {
        String method = response.getMethod();
        if(method != null) {
            if(method.equals("get_alert")) {
                HashMap map = (HashMap)response.getResponse();
                // Reads total and the items array from the reply map; each item map supplies
                // string fields and byte-array username and message.
                this.totalItems = (Integer) map.get("total");
                Object[] array = (Object[]) map.get("items");

                for(int i = 0; i < array.length; ++i) {
                    AlertItem alertItem = new AlertItem();
                    HashMap alertItemMap = (HashMap)array[i];
                    String timeAgo = (String)alertItemMap.get("timestamp");
                    String iconUrl = (String)alertItemMap.get("icon_url");
                    String userId = (String)alertItemMap.get("user_id");
                    // The username and message bytes are decoded with the platform default
                    // charset.
                    String postUserName = new String((byte[])alertItemMap.get("username"));
                    String message = new String((byte[])alertItemMap.get("message"));
                    String contentType = (String)alertItemMap.get("content_type");
                    String contentId = (String)alertItemMap.get("content_id");
                    alertItem.setTimestamp(timeAgo);
                    alertItem.setIconUrl(iconUrl);
                    alertItem.setUserId(userId);
                    alertItem.setUsername(postUserName);
                    alertItem.setMessage(message);
                    alertItem.setContentId(contentId);
                    alertItem.setContentType(contentType);
                    alertItem.setupForContentType(this.activity, contentType);

                    this.items.add(alertItem);
                }

                // totalCount is set only when a page comes back empty, and then equals the number
                // of alerts collected so far.
                if(array.length == 0) {
                    this.totalCount = this.items.size();
                }

                // The placeholder is added only when no alert has been collected.
                if(this.items.size() == 0) {
                    this.items.add(new NoTopicView());
                }

                this.loading = false;
                // A new scroll listener is installed after every get_alert reply, replacing the
                // previous one.
                this.listView.setOnScrollListener(new AlertListAdapter$1(this));
                this.notifyDataSetChanged();
                this.setFooterVisible(false);
            }

        }
    }
}
