package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.syledor.tapatalkpro.activity.vip.PurchaseVipActivity;
import com.syledor.tapatalkpro.adapter.forum.ForumContentAdapter;
import com.syledor.tapatalkpro.adapter.forum.ForumListAdapter;
import com.syledor.tapatalkpro.bean.Forum;
import com.syledor.tapatalkpro.bean.Topic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.forum.ForumTestCase;

public class SlidingMenuActivityTest extends ForumTestCase {
    @Before
    public void seed() {
        server.forum("2", "0", "Chat", false).put("prefixes", new Object[]{"Help"});
        server.forum("3", "0", "Secret", false);
        server.forum("4", "2", "Off topic", true);
        server.passwords.put("3", "sesame");
        server.topic("s1", "3", "Hidden");
        for (int i = 0; i < 25; i++) {
            server.topic("t" + i, "2", "Topic " + i);
        }
    }

    static SlidingMenuActivity open(Intent intent) throws InterruptedException {
        SlidingMenuActivity activity = Robolectric.buildActivity(SlidingMenuActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getCount() > 0 || ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    static SlidingMenuActivity open(Forum forum) throws InterruptedException {
        return open(new Intent().putExtra("forum", forum));
    }

    static ListView list(SlidingMenuActivity activity) {
        return ((ForumListAdapter) activity.adapter).getInnerAdapter().contentListView;
    }

    @Test
    public void launcherListsTopSubforums() throws Exception {
        SlidingMenuActivity activity = open(new Intent());
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Secret", ((Forum) activity.adapter.getItem(1)).getName());
    }

    @Test
    public void forumListsSubforumsThenTopicPagesAndDropsFooterAtTheEnd() throws Exception {
        SlidingMenuActivity activity = open(new Forum("2", "Chat", false, false));
        ListView list = list(activity);
        waitFor(() -> activity.adapter.getCount() == 21);
        assertEquals("Off topic", ((Forum) activity.adapter.getItem(0)).getName());
        assertEquals(1, list.getFooterViewsCount());
        list.setSelection(20);
        waitFor(() -> activity.adapter.getCount() == 26);
        assertEquals("Topic 24", ((Topic) activity.adapter.getItem(25)).title);
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void protectedForumAsksPasswordKeepsItAndLoadsTopicsAfterLogin() throws Exception {
        SlidingMenuActivity root = open(new Intent());
        list(root).performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("sesame");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(root).getNextStartedActivity();
        SlidingMenuActivity secret = open(next);
        waitFor(() -> secret.adapter.getCount() == 1);
        assertEquals("Hidden", ((Topic) secret.adapter.getItem(0)).title);

        root.getSharedPreferences("forum_passwords", 0).edit().putString("3", "nope").commit();
        ShadowAlertDialog.reset();
        open(next);
        assertEquals("Wrong password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void tappingTopicSelectsItOpensItsPageAndMarksItRead() throws Exception {
        SlidingMenuActivity activity = open(new Forum("2", "Chat", false, false));
        waitFor(() -> activity.adapter.getCount() == 21);
        list(activity).performItemClick(null, 3, 3);
        ForumContentAdapter content = ((ForumListAdapter) activity.adapter).getInnerAdapter();
        Topic topic = (Topic) content.getItem(3);
        assertEquals(3, content.selectedPosition);
        assertEquals("Help", topic.prefixes[0]);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.forumStatus.getUrl() + "viewtopic.php?t=t2", page.getDataString());
        waitFor(() -> Boolean.FALSE.equals(server.rows.get("t2").get("new_post")));
    }

    @Test
    public void menuOpensVipScreen() throws Exception {
        SlidingMenuActivity activity = open(new Intent());
        shadowOf(activity).clickMenuItem(3);
        assertEquals(PurchaseVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
