package com.syledor.tapatalkpro.forum;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;

import java.io.File;
import java.util.ArrayList;

/** The saved forums, kept in the app's files; the app's own forum on first start. */
public class ForumManager {
    private static String storeKey(Context context) {
        return new File(context.getFilesDir(), "forums").getPath();
    }

    public static ArrayList<TapatalkForum> getForums(Context context) {
        Object stored = ForumCache.readCache(storeKey(context));
        if (stored != null) {
            return (ArrayList<TapatalkForum>) stored;
        }
        ArrayList<TapatalkForum> forums = new ArrayList<>();
        forums.add(new ForumStatus(context).tapatalkForum);
        ForumCache.writeCache(storeKey(context), forums);
        return forums;
    }

    public static TapatalkForum getForum(Context context, Integer id) {
        for (TapatalkForum forum : getForums(context)) {
            if (forum.getId().equals(id)) {
                return forum;
            }
        }
        return null;
    }

    public static void removeForum(Context context, TapatalkForum forum) {
        ArrayList<TapatalkForum> forums = getForums(context);
        forums.removeIf(stored -> stored.getId().equals(forum.getId()));
        ForumCache.writeCache(storeKey(context), forums);
    }
}
