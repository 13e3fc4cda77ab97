package com.syledor.tapatalkpro.activity.forum;

import android.os.Bundle;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.cache.ForumCookiesCache;
import com.syledor.tools.activity.BaseActivity;

public class BaseForumActivity extends BaseActivity {
    public ForumStatus forumStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumStatus = new ForumStatus(this);
        Object cache = ForumCache.readCache(ForumCache.getCookiesKey(this, forumStatus.getUrl(), forumStatus.tapatalkForum.getUserNameOrDisplayName()));
        if (cache instanceof ForumCookiesCache && ((ForumCookiesCache) cache).writeTime + ((ForumCookiesCache) cache).saveForTime > System.currentTimeMillis()) {
            forumStatus.cookies = ((ForumCookiesCache) cache).cookies;
            forumStatus.login = true;
        }
    }
}
