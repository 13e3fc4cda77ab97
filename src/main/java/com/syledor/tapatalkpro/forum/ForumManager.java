/*
 * Keeps the user's forum list in the app files directory. When nothing readable is stored, it
 * falls back to a one-entry list built from ForumStatus.
 */
package com.syledor.tapatalkpro.forum;

import android.content.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.cache.*;
import java.io.*;
import java.util.*;

public class ForumManager {
	private static String storePath(Context context) { return new File(context.getFilesDir(), "forums").getPath(); }

	public static ArrayList<TapatalkForum> getForums(Context context) {
		Object stored = ForumCache.readCache(storePath(context));
		if (stored != null) {
			// Unchecked cast: the stored object must be an ArrayList of TapatalkForum.
			return (ArrayList<TapatalkForum>) stored;
		}
		ArrayList<TapatalkForum> forums = new ArrayList<>();
		forums.add(new ForumStatus(context).tapatalkForum);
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
		// Matching is by id, so every entry with that id is removed. The result is written even
		// when it was the fallback list.
		forums.removeIf(stored -> stored.getId().equals(forum.getId()));
		ForumCache.writeCache(storePath(context), forums);
	}
}
