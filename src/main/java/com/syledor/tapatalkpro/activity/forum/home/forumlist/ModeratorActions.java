/*
 * Sends moderation and topic requests through a ForumEngine. Each request method builds an ordered
 * argument list and calls one named remote method. Several methods change the local Topic
 * (subscribed, deleted) before the call, so the in-memory state changes whatever the reply says.
 * Each request clears the busy flag first, and EngineCallback reads that flag through isBusy and
 * setBusy. Login replies pass through EngineResponseChecker, and cacheLoginCookies stores the
 * session cookies for 30 minutes before calling engine.retry().
 */
package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;

import com.syledor.dialog.LoginDialogFactory;
import com.syledor.tapatalkpro.action.EngineResponseChecker;
import com.syledor.tapatalkpro.adapter.EngineCallback;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.cache.ForumCookiesCache;
import com.syledor.tapatalkpro.forum.moderator.callback.ModeratorLoginCallback;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.ForumEngine;
import com.syledor.tools.net.HashMapParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public final class ModeratorActions implements EngineCallback, ModeratorLoginCallback {
    /**
     * Only the first constructor, or the second with a non-null ForumStatus, creates the engine;
     * every request method dereferences it.
     */
    public ForumEngine engine;
    public ForumStatus forumStatus;
    public Activity activity;
    private ModeratorActionsListener listener;
    private boolean busy;
    private ModeratorCallback moderatorCallback;

    public ModeratorActions(ForumStatus forumStatus, Activity activity, ModeratorActionsListener callback) {
        this.engine = new ForumEngine(this, forumStatus, activity);
        this.forumStatus = forumStatus;
        this.activity = activity;
        this.listener = callback;
    }

    /**
     * Leaves listener null and creates the engine only when forumStatus is non-null.
     */
    public ModeratorActions(ForumStatus forumStatus, Activity activity) {
        if (forumStatus != null) {
            this.engine = new ForumEngine(this, forumStatus, activity);
        }

        this.forumStatus = forumStatus;
        this.activity = activity;
    }

    /**
     * Leaves every field at its default, including a null engine.
     */
    public ModeratorActions() {
    }

    public final void subscribe(Topic topic) {
        this.busy = false;
        ArrayList arrayList = new ArrayList();
        arrayList.add(topic.getId());
        topic.setSubscribe(true);
        this.engine.call("subscribe_topic", arrayList);
        // The shared static flag on SlidingMenuActivity is set after both subscribe and
        // unsubscribe.
        SlidingMenuActivity.subscriptionChanged = true;
    }

    public final void unsubscribe(Topic topic) {
        this.busy = false;
        ArrayList arrayList = new ArrayList();
        arrayList.add(topic.getId());
        topic.setSubscribe(false);
        this.engine.call("unsubscribe_topic", arrayList);
        SlidingMenuActivity.subscriptionChanged = true;
    }

    public final void stickTopic(String topicId) {
        this.busy = false;
        ArrayList arrayList = new ArrayList();
        arrayList.add(topicId);
        // Both stick and unstick call m_stick_topic; the second argument selects the action, 1 to
        // stick and 2 to unstick.
        arrayList.add(1);
        this.engine.call("m_stick_topic", arrayList);
    }

    public final void unstickTopic(String topicId) {
        this.busy = false;
        ArrayList arrayList = new ArrayList();
        arrayList.add(topicId);
        arrayList.add(2);
        this.engine.call("m_stick_topic", arrayList);
    }

    public final void undeletePost(Topic topic) {
        this.busy = false;
        topic.setDeleted(false);
        ArrayList arrayList = new ArrayList();
        arrayList.add(topic.getPostId());
        arrayList.add("".getBytes());
        this.engine.call("m_undelete_post", arrayList);
    }

    public final void undeleteTopic(Topic topic) {
        this.busy = false;
        topic.setDeleted(false);
        ArrayList arrayList = new ArrayList();
        arrayList.add(topic.getId());
        arrayList.add("".getBytes());
        this.engine.call("m_undelete_topic", arrayList);
    }

    public final void approvePost(String postId, boolean approve) {
        this.busy = false;

        ArrayList arrayList = new ArrayList();
        arrayList.add(postId);
        // An approval sends 1 and a rejection sends 2.
        arrayList.add(approve ? 1 : 2);

        this.engine.call("m_approve_post", arrayList);
    }

    public final void approveTopic(String topicId, boolean approve) {
        this.busy = false;

        ArrayList arrayList = new ArrayList();
        arrayList.add(topicId);
        arrayList.add(approve ? 1 : 2);

        this.engine.call("m_approve_topic", arrayList);
    }

    public final void closeTopic(Topic topic, boolean close) {
        this.busy = false;

        ArrayList arrayList = new ArrayList();
        arrayList.add(topic.getId());
        // The mapping is the reverse of approvePost: closing sends 2 and reopening sends 1.
        arrayList.add(close ? 2 : 1);

        this.engine.call("m_close_topic", arrayList);
    }

    public final void deleteTopic(Topic topic, String message, int mode) {
        this.busy = false;
        topic.setDeleted(true);

        ArrayList arrayList = new ArrayList();
        arrayList.add(topic.getId());
        arrayList.add(mode);

        // The reason is optional; with a null message the list holds only the id and the mode.
        // UTF-8 is a charset every Java platform must support, so the default-charset fallback is
        // only a formality.
        if (message != null) {
            try {
                arrayList.add(message.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                arrayList.add(message.getBytes());
            }
        }

        this.engine.call("m_delete_topic", arrayList);
    }

    public final void markTopicRead(String topicId) {
        this.busy = false;
        ArrayList parameters = new ArrayList();
        // The id goes in as a one-element String array, not as a bare string.
        parameters.add(new String[]{topicId});
        this.engine.call("mark_topic_read", parameters);
    }

    public final void getThread(String topicId, int lastIndex) {
        this.busy = false;
        ArrayList arrayList = new ArrayList();
        arrayList.add(topicId);
        // The start index is clamped to 0. For lastIndex 10 the range is 0 to 10; for lastIndex 50
        // it is 30 to 51, because the end is incremented only when lastIndex exceeds 20.
        int start = 0;
        if (lastIndex > 20) {
            start = lastIndex - 20;
            ++lastIndex;
        }
        arrayList.add(start);
        arrayList.add(lastIndex);
        // The BBCode flag is added as a fourth argument only for forums that support it.
        if (this.forumStatus.isSupportBBCode()) {
            arrayList.add(true);
        }

        this.engine.call("get_thread", arrayList);
    }

    @Override
    public final void onLoginResponse(EngineResponse response) {
        // The reply is parsed only if the checker accepts it. The checker gets this object so it
        // can call back into the login flow.
        if (EngineResponseChecker.check(response, this.activity, this.forumStatus, this.engine, false, this)) {
            HashMap rootMap = (HashMap) response.getResponse();
            HashMapParser rootMapParser = new HashMapParser(rootMap);
            // If the reply has no is_login_mod key it counts as true. Only an explicit false opens
            // the login dialog again, with this object as its callback.
            if (rootMapParser.optBoolean("is_login_mod", true)
            ) {
                if (this.moderatorCallback != null) {
                }
            } else {
                LoginDialogFactory.create(this.activity, this.forumStatus, this).show();
            }
        }
    }

    /**
     * There is no list UI behind this callback, so paging and refresh hooks report nothing more to
     * load and do nothing.
     */
    @Override
    public final boolean isLoadingMore() {
        return false;
    }

    @Override
    public final void setLoadingFooter(boolean flag) {

    }

    @Override
    public final void setBusy(boolean flag) {
        this.busy = flag;
    }

    @Override
    public final boolean isBusy() {
        return this.busy;
    }

    @Override
    public final void setRefreshing(boolean flag) {

    }

    @Override
    public final boolean hasMore() {
        return false;
    }

    @Override
    public final void cacheLoginCookies() {
        // The cache key is built from the forum URL and the user or display name, so each account
        // on each forum gets its own cookie entry.
        String key = ForumCache.getCookiesKey(this.activity, this.forumStatus.tapatalkForum.getUrl(), this.forumStatus.tapatalkForum.getUserNameOrDisplayName());
        ForumCookiesCache forumCookiesCache = new ForumCookiesCache();
        forumCookiesCache.writeTime = System.currentTimeMillis();
        // 30 * 60 * 1000 = 1,800,000 ms, which keeps the cookies for 30 minutes from writeTime.
        forumCookiesCache.saveForTime = 30 * 60 * 1000L;
        forumCookiesCache.cookies = this.forumStatus.cookies;

        ForumCache.writeCache(key, forumCookiesCache);

        // The engine is retried only after the fresh cookies are written to the cache.
        this.engine.retry();
    }
}
