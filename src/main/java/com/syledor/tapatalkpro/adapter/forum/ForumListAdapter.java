/*
 * Front for a forum's content list. The ListView is given the inner ForumContentAdapter, and this
 * class forwards getCount, getItem, getView, refresh and setSelected to it while handling row
 * clicks itself. The constructor does all its setup only when a Forum is given: it starts ad
 * loading, adds a loading footer unless the forum is sub-only, builds the inner adapter and
 * installs a scroll listener. Clicks open sub-forums, open topics with prefix and merge data from
 * the inner adapter's ForumTopicAction, or go to ad beans.
 */
package com.syledor.tapatalkpro.adapter.forum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.action.ForumTopicAction;
import com.syledor.tapatalkpro.activity.forum.BaseForumActivity;
import com.syledor.tapatalkpro.ads.ForumAdLoader;
import com.syledor.tapatalkpro.ads.TopicAdBean;
import com.syledor.tapatalkpro.bean.Forum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.topic.TopicOpenListener;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.view.TapaTalkLoading;
import com.syledor.tools.tracking.AnalyticsTracker;
import com.tapatalk.aspiescentralcom.R;

public final class ForumListAdapter extends BaseForumAdapter implements AdapterView.OnItemClickListener {
    ForumContentAdapter adapter;
    TextView sectionTitle;
    View footerView;
    ForumListAdapter self;
    Activity activity;

    public final boolean hasMoreTopics() {
        // Returns false when no inner adapter was built, otherwise whatever the inner topic action
        // reports.
        return this.adapter != null && this.adapter.topicAction.canLoadMore;
    }

    public final void loadMore() {
        // Needs the inner adapter, so it works only after construction with a non-null forum.
        this.adapter.topicAction.loadMore();
    }

    public final ForumContentAdapter getInnerAdapter() {
        return this.adapter;
    }

    public final void showFooter() {
        // Sub-only forums show no footer, matching the constructor.
        if(!this.forum.isSubOnly()) {
            this.contentListView.addFooterView(this.footerView);
            this.contentListView.setFooterDividersEnabled(false);
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer sits at the position equal to the inner adapter's count, so this check
        // ignores clicks on it.
        if(position < this.adapter.getCount()) {
            Object item = this.getItem(position);
            if(item instanceof Forum) {
                boolean isInputPassword = false;
                // The stored password is looked up only for protected forums; unprotected forums
                // open with false.
                if(((Forum)item).isProtected()) {
                    isInputPassword = this.hasForumPassword(((Forum)item).getId());
                }

                // Opening a forum or topic casts the activity to SlidingMenuActivity, and ad
                // clicks cast it to BaseForumActivity, so the host must be the matching type.
                this.openForum((Forum)item, isInputPassword, (SlidingMenuActivity)this.activity);
            } else if(item instanceof Topic) {
                Topic topic;
                if(this.adapter instanceof ForumContentAdapter) {
                    this.adapter.selectedPosition = position;
                    ForumTopicAction topicAction = this.adapter.topicAction;
                    topic = (Topic)item;
                    topic.setRequiredPrefix(topicAction.requiredPrefix);
                    topic.setPrefixes(topicAction.prefixes);
                    // The merge-topic option is turned on only when the topic action holds more
                    // than one topic.
                    if(topicAction.topicCount > 1) {
                        topic.isShowMergeTopic = true;
                    }
                }

                this.adapter.selectedPosition = position;
                ((Topic)item).setForum(this.forum);
                ((Topic)item).openThread(activity, this.forumStatus);
                topic = (Topic)item;
                // The current fragment is told which topic opened, but only if it implements
                // TopicOpenListener.
                if(((SlidingMenuActivity)this.activity).currentFragment instanceof TopicOpenListener) {
                    ((TopicOpenListener)((SlidingMenuActivity)this.activity).currentFragment).onTopicOpened(topic.getId());
                }

                // Redraws the inner list so the new selectedPosition shows.
                this.adapter.notifyDataSetChanged();
            } else if(item instanceof TopicAdBean) {
                ((TopicAdBean)item).onClick(view, (BaseForumActivity) this.activity);
            }
        }

    }

    /**
     * With a null forum nothing is set up and adapter stays null, so the methods that delegate to
     * it need a non-null forum here.
     */
    public ForumListAdapter(Activity activity, String key, Forum forum, ListView listView, String from) {
        super(activity);
        this.forum = forum;
        this.from = from;
        this.self = this;
        this.activity = activity;
        if(this.forum != null) {
            if(forumStatus != null) {
                forumStatus.tapatalkForum.isPRSupport().intValue();
                forumStatus.isLogin();
                ForumAdLoader.load(this.activity, this.forum.getId(), forumStatus.tapatalkForum.getId().intValue(), forumStatus);
            }

            this.contentListView = listView;
            this.contentListView.setOnItemClickListener(this);
            // The footer is added before the adapter is set on the list.
            if(!this.forum.isSubOnly()) {
                this.footerView = new TapaTalkLoading(this.activity);
                this.contentListView.addFooterView(this.footerView);
                this.contentListView.setFooterDividersEnabled(false);
            }

            this.sectionTitle = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.sectiontitle, null);
            if(this.forum.getName() != null) {
                this.sectionTitle.setText(this.forum.getName());
            }

            this.adapter = new ForumContentAdapter(this.context, key, this.forum, this);
            this.adapter.contentListView = this.contentListView;
            // The ListView uses the inner adapter directly, so click positions index the inner
            // adapter's rows; this class is only the click listener.
            this.contentListView.setAdapter(this.adapter);
            this.contentListView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.contentListView.setOnScrollListener(new ForumListAdapter$1(this));

            if(forumStatus != null) {
                forumStatus.getForumId();
            }
            AnalyticsTracker.trackPage(this.activity, "forum", key);
        }
    }

    @Override
    public final void setSelected(int position) {
        this.adapter.setSelected(position);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void refresh() {
        this.adapter.refresh();
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only Forum rows count as enabled; topics and ads do not.
        Object item = this.getItem(position);
        return item instanceof Forum;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onEngineResponse(EngineResponse response) {
    }

    @Override
    public final int getCount() {
        return this.adapter.getCount();
    }

    @Override
    public final Object getItem(int index) {
        return this.adapter.getItem(index);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return this.adapter.getView(position, convertView, parent);
    }
}
