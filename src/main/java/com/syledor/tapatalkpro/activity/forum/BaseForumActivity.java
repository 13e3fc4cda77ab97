/*
 * Gives every forum screen a fresh ForumStatus. When a cached cookie snapshot for this forum URL
 * and user has not expired, it restores that snapshot so the session counts as logged in.
 */
package com.syledor.tapatalkpro.activity.forum;

import android.os.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.cache.*;
import com.syledor.tools.activity.*;

public class BaseForumActivity extends BaseActivity {
	public ForumStatus forumStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forumStatus = new ForumStatus(this);
		Object cache = ForumCache.readCache(ForumCache.getCookiesKey(this, forumStatus.getUrl(), forumStatus.tapatalkForum.getUserNameOrDisplayName()));
		// A snapshot written at 1000 ms with saveForTime 500 is used until 1500 ms; a missing
		// cache or one of another type is ignored.
		if (cache instanceof ForumCookiesCache fresh && fresh.writeTime + fresh.saveForTime > System.currentTimeMillis()) {
			forumStatus.cookies = fresh.cookies;
		}
	}
}
