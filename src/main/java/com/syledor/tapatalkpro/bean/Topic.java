package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Topic {
    public String id;
    public String postId;
    public String title;
    public boolean subscribe;
    public boolean deleted;
    public boolean requiredPrefix;
    public Object[] prefixes;
    public boolean isShowMergeTopic;
    public Forum forum;

    public String getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setRequiredPrefix(boolean requiredPrefix) {
        this.requiredPrefix = requiredPrefix;
    }

    public void setPrefixes(Object[] prefixes) {
        this.prefixes = prefixes;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    /** Opens the topic's page (or the post's, when only that is known) on the forum site in the host's browser. */
    public void openThread(Activity activity, ForumStatus forumStatus) {
        String page = id != null ? "viewtopic.php?t=" + id : "viewtopic.php?p=" + postId;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(forumStatus.getUrl() + page)));
    }
}
