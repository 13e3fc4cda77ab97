/*
 * Mutable topic record shared by the list and alert code. openThread hands the topic's page to
 * whatever app handles web links.
 */
package com.syledor.tapatalkpro.bean;

import android.app.*;
import android.content.*;
import android.net.*;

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
	public String getId() { return id; }
	public String getPostId() { return postId; }
	public void setSubscribe(boolean subscribe) { this.subscribe = subscribe; }
	public void setDeleted(boolean deleted) { this.deleted = deleted; }
	public void setRequiredPrefix(boolean requiredPrefix) { this.requiredPrefix = requiredPrefix; }
	public void setPrefixes(Object[] prefixes) { this.prefixes = prefixes; }
	public void setForum(Forum forum) { this.forum = forum; }

	public void openThread(Activity activity, ForumStatus forumStatus) {
		// The URL is built by plain concatenation, so the forum URL must end in a slash. A base
		// ending in / with id 42 gives base/viewtopic.php?t=42, and postId is used only when id is
		// null.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(forumStatus.getUrl() + "viewtopic.php?" + (id != null ? "t=" + id : "p=" + postId))));
	}
}
