/*
 * Session state for the single configured forum. It holds the forum's descriptor, built from app
 * resources with id 1 and no user name, and the cookie map that ForumEngine sends and refills.
 */
package com.syledor.tapatalkpro.bean;

import android.content.*;
import com.tapatalk.aspiescentralcom.*;
import java.util.*;

public class ForumStatus {
	public TapatalkForum tapatalkForum;
	public HashMap<String, String> cookies = new HashMap<>();

	public ForumStatus(Context context) {
		tapatalkForum = new TapatalkForum(1, context.getString(R.string.app_name), context.getString(R.string.forum_url), null);
	}

	public String getUrl() { return tapatalkForum.getUrl(); }
	public String getForumId() { return String.valueOf(tapatalkForum.getId()); }
	/**
	 * Any stored cookie counts as logged in.
	 */
	public boolean isLogin() { return !cookies.isEmpty(); }
	public boolean isSupportBBCode() { return true; }
}
