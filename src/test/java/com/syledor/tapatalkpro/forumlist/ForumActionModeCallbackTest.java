package com.syledor.tapatalkpro.forumlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.ForumManager;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ForumActionModeCallbackTest {
    @Test
    public void longPressThenRemoveDropsTheForumFromStoreListAndCache() {
        SlidingMenuActivity activity = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        ForumCache.writeCache(new File(activity.getFilesDir(), "forums").getPath(), new ArrayList<>(Arrays.asList(
                new TapatalkForum(1, "One", "u1", null), new TapatalkForum(2, "Two", "u2", null), new TapatalkForum(3, "Three", "u3", null))));
        shadowOf(activity).clickMenuItem(2);
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ForumListAdapter adapter = ((ForumLongClickListener) list.getOnItemLongClickListener()).adapter;
        assertEquals(3, list.getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(1, adapter.selectedPosition);
        assertNull(list.getOnItemLongClickListener());
        MenuItem remove = adapter.actionMode.getMenu().findItem(1147);
        assertEquals("Remove", remove.getTitle());
        adapter.actionMode.getMenu().performIdentifierAction(1147, 0);

        assertNull(ForumManager.getForum(activity, 2));
        assertEquals(2, ForumManager.getForums(activity).size());
        assertEquals("Three", ((TapatalkForum) list.getAdapter().getItem(1)).getName());
        assertEquals(2, new ForumListAdapter(activity, new ListView(activity)).baseAdapter.items.size());
        assertEquals(-1, adapter.selectedPosition);
        assertNull(adapter.actionMode);
        assertTrue(list.getOnItemLongClickListener() instanceof ForumLongClickListener);
    }
}
