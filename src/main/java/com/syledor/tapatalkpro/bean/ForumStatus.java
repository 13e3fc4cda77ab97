package com.syledor.tapatalkpro.bean;

import android.content.*;

import com.tapatalk.aspiescentralcom.*;

import java.util.*;

/** The app's own forum (the forum_url setting) and this session's state with it. */
public class ForumStatus {
    public TapatalkForum tapatalkForum;
    public HashMap<String, String> cookies = new HashMap<>();
    public boolean login;

    public ForumStatus(Context context) {
        tapatalkForum = new TapatalkForum(1, context.getString(R.string.app_name), context.getString(R.string.forum_url), null);
    }

    public String getUrl() { return tapatalkForum.getUrl(); }
    public String getForumId() { return String.valueOf(tapatalkForum.getId()); }
    public boolean isLogin() { return login; }
    public boolean isSupportBBCode() { return true; }
}
