/*
 * Stores objects with Java serialization in a file named by the key path. Write failures are
 * ignored, and read failures of any kind come back as null.
 */
package com.syledor.tapatalkpro.cache;

import android.content.*;
import java.io.*;
import java.util.*;

public class ForumCache {
	public static void writeCache(String key, Object object) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(key))) {
			out.writeObject(object);
		} catch (IOException ignored) {
			// only a later cache miss
		}
	}

	public static Object readCache(String key) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(key))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveForums(String key, List items) { writeCache(key, items); }

	public static String getCookiesKey(Context context, String url, String userName) {
		// String.hashCode can be negative, so names such as cookies-123 also occur; a null user
		// name is concatenated as "null".
		return new File(context.getCacheDir(), "cookies" + (url + userName).hashCode()).getPath();
	}
}
