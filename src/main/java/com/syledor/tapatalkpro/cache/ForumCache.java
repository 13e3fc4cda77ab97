package com.syledor.tapatalkpro.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Objects kept in files; a key is the file's path. */
public class ForumCache {
    public static void writeCache(String key, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(key))) {
            out.writeObject(object);
        } catch (IOException e) {
            Log.w("ForumCache", "cannot write " + key, e);
        }
    }

    /** The object kept under the key, or null when there is none. */
    public static Object readCache(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(key))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void saveForums(String key, List items) {
        writeCache(key, new ArrayList<>(items));
    }

    public static String getCookiesKey(Context context, String url, String userName) {
        return new File(context.getCacheDir(), "cookies_" + (url + "|" + userName).hashCode()).getPath();
    }
}
