package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.syledor.tapatalkpro.activity.forum.home.forumlist.ModeratorActions;
import com.syledor.tapatalkpro.adapter.forum.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.cache.*;
import com.syledor.tapatalkpro.forum.ForumManager;
import com.syledor.tapatalkpro.forumlist.ForumLongClickListener;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;

import stub.forum.ForumServer;

/** The forum's jobs, against the forum stand-in where the forum_url setting points. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    ForumServer server;
    SlidingMenuActivity activity;
    ModeratorActions actions;
    Topic topic = new Topic();

    @Before
    public void start() throws Exception {
        server = new ForumServer(Uri.parse(RuntimeEnvironment.getApplication().getString(com.tapatalk.aspiescentralcom.R.string.forum_url)).getPort());
        server.forum("2", "0", "Chat", false, null).put("prefixes", new Object[]{"Help"});
        server.forum("3", "0", "Secret", false, "sesame");
        server.forum("4", "2", "Off topic", true, null);
        server.topic("s1", "3", "Hidden");
        for (int i = 0; i < 25; i++) {
            server.topic("t" + i, "2", "Topic " + i);
            server.alert("alice", "user" + i, "replied " + i, i == 0 ? "post" : "topic", "t" + i);
        }
        server.post("p1", "t1").put("is_deleted", true);
        server.passwords.put("mod", "pw");
        server.passwords.put("bob", "pw");
        server.moderators.add("mod");
        topic.id = "t1";
        topic.postId = "p1";
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Lets the main thread take the forum's answers until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    SlidingMenuActivity open(String forumId, String user) {
        Intent intent = new Intent().putExtra("forum", forumId == null ? null : new Forum(forumId, "", false, forumId.equals("3")));
        activity = Robolectric.buildActivity(SlidingMenuActivity.class, intent).setup().get();
        actions = new ModeratorActions(activity.forumStatus, activity);
        if (user != null) {
            server.sessions.put("s1", user);
            activity.forumStatus.cookies.put("sid", "s1");
        }
        return activity;
    }

    ListView list() {
        return ((ForumListAdapter) activity.adapter).getInnerAdapter().contentListView;
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static AlertDialog ok(AlertDialog dialog, String... fields) {
        View form = shadowOf(dialog).getView();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) (form instanceof EditText ? form : ((ViewGroup) form).getChildAt(i))).setText(fields[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void launcherListsTopSubforums() throws Exception {
        open(null, null);
        waitFor(() -> activity.adapter.getCount() == 2);
        assertEquals("Secret", ((Forum) activity.adapter.getItem(1)).getName());
    }

    @Test
    public void forumListsSubforumsAndTopicPagesThenDropsFooter() throws Exception {
        open("2", null);
        waitFor(() -> activity.adapter.getCount() == 21 && list().getFooterViewsCount() == 1);
        assertEquals("Off topic", ((Forum) activity.adapter.getItem(0)).getName());
        list().setSelection(20);
        waitFor(() -> activity.adapter.getCount() == 26 && list().getFooterViewsCount() == 0);
    }

    @Test
    public void protectedForumAsksPasswordThenLoadsTopicsOrShowsForumsError() throws Exception {
        SlidingMenuActivity root = open(null, null);
        waitFor(() -> root.adapter.getCount() == 2);
        list().performItemClick(null, 1, 1);
        ok(dialog(), "sesame");
        assertEquals("3", ((Forum) shadowOf(root).getNextStartedActivity().getSerializableExtra("forum")).getId());
        open("3", null);
        waitFor(() -> activity.adapter.getCount() == 1);
        root.getSharedPreferences("forum_passwords", 0).edit().putString("3", "nope").commit();
        open("3", null);
        waitFor(() -> dialog() != null && "Wrong password.".equals(shadowOf(dialog()).getMessage()));
    }

    @Test
    public void tappingTopicSelectsOpensAndMarksItRead() throws Exception {
        open("2", null);
        waitFor(() -> activity.adapter.getCount() == 21);
        list().performItemClick(null, 3, 3);
        assertEquals(3, ((ForumListAdapter) activity.adapter).getInnerAdapter().selectedPosition);
        assertEquals("Help", ((Topic) activity.adapter.getItem(3)).prefixes[0]);
        assertEquals(activity.forumStatus.getUrl() + "viewtopic.php?t=t2", shadowOf(activity).getNextStartedActivity().getDataString());
        waitFor(() -> Boolean.FALSE.equals(server.rows.get("t2").get("new_post")));
    }

    @Test
    public void menuOpensVipScreen() {
        shadowOf(open(null, null)).clickMenuItem(3);
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("PurchaseVipActivity"));
    }

    AlertListAdapter alerts(String user) throws InterruptedException {
        shadowOf(open(null, user)).clickMenuItem(1);
        AlertListAdapter alerts = (AlertListAdapter) activity.adapter;
        waitFor(() -> alerts.getCount() > 0 && alerts.listView.getFooterViewsCount() == 0);
        return alerts;
    }

    @Test
    public void alertsShowUserAndMessageOrNoAlertRow() throws Exception {
        AlertListAdapter alerts = alerts("alice");
        View row = alerts.getView(1, null, alerts.listView);
        assertEquals(20, alerts.getCount());
        assertEquals("user1", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("replied 1", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        AlertListAdapter none = alerts("bob");
        assertEquals(1, none.getCount());
        assertEquals("No alerts yet", ((TextView) none.getView(0, null, none.listView)).getText().toString());
    }

    @Test
    public void scrollingAlertsToTheEndLoadsNextPageUntilAllAreShown() throws Exception {
        AlertListAdapter alerts = alerts("alice");
        alerts.listView.setSelection(19);
        waitFor(() -> alerts.getCount() == 25 && alerts.listView.getFooterViewsCount() == 0);
    }

    @Test
    public void tappingAlertSelectsAndOpensItAndRefreshLoadsFirstPage() throws Exception {
        AlertListAdapter alerts = alerts("alice");
        alerts.listView.performItemClick(null, 0, 0);
        assertEquals(0, alerts.selectedIndex);
        assertEquals(alerts.forumStatus.getUrl() + "viewtopic.php?p=t0", shadowOf(activity).getNextStartedActivity().getDataString());
        alerts.refresh();
        assertEquals(0, alerts.getCount());
        waitFor(() -> alerts.getCount() == 20);
    }

    @Test
    public void savedForumRemovedFromStoreListAndCache() {
        open(null, null);
        ForumCache.writeCache(new File(activity.getFilesDir(), "forums").getPath(), new ArrayList<>(Arrays.asList(
                new TapatalkForum(1, "One", "", null), new TapatalkForum(2, "Two", "", null), new TapatalkForum(3, "Three", "", null))));
        shadowOf(activity).clickMenuItem(2);
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        com.syledor.tapatalkpro.forumlist.ForumListAdapter saved = ((ForumLongClickListener) list.getOnItemLongClickListener()).adapter;
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(1, saved.selectedPosition);
        assertNull(list.getOnItemLongClickListener());
        assertEquals("Remove", saved.actionMode.getMenu().findItem(1147).getTitle());
        saved.actionMode.getMenu().performIdentifierAction(1147, 0);
        assertNull(ForumManager.getForum(activity, 2));
        assertEquals("Three", ((TapatalkForum) list.getAdapter().getItem(1)).getName());
        assertEquals(2, new com.syledor.tapatalkpro.forumlist.ForumListAdapter(activity, new ListView(activity)).baseAdapter.items.size());
        assertTrue(saved.selectedPosition == -1 && saved.actionMode == null && list.getOnItemLongClickListener() != null);
    }

    /** Runs each action and waits until the forum shows its row's key at the value after it. */
    void expect(String id, String key, Object... actionsAndValues) throws InterruptedException {
        for (int i = 0; i < actionsAndValues.length; i += 2) {
            ((Runnable) actionsAndValues[i]).run();
            Object value = actionsAndValues[i + 1];
            waitFor(() -> value.equals(server.rows.get(id).get(key)));
        }
    }

    @Test
    public void subscribesAndUnsubscribes() throws Exception {
        open(null, null);
        SlidingMenuActivity.subscriptionChanged = false;
        expect("t1", "is_subscribed", (Runnable) () -> actions.subscribe(topic), true);
        assertTrue(topic.subscribe && SlidingMenuActivity.subscriptionChanged);
        expect("t1", "is_subscribed", (Runnable) () -> actions.unsubscribe(topic), false);
        assertFalse(topic.subscribe);
    }

    @Test
    public void sticksAndClosesTopics() throws Exception {
        open(null, "mod");
        expect("t1", "is_sticky", (Runnable) () -> actions.stickTopic("t1"), true, (Runnable) () -> actions.unstickTopic("t1"), false);
        expect("t1", "is_closed", (Runnable) () -> actions.closeTopic(topic, true), true, (Runnable) () -> actions.closeTopic(topic, false), false);
    }

    @Test
    public void approvesTopicsAndPosts() throws Exception {
        open(null, "mod");
        expect("t1", "is_approved", (Runnable) () -> actions.approveTopic("t1", false), false, (Runnable) () -> actions.approveTopic("t1", true), true);
        expect("p1", "is_approved", (Runnable) () -> actions.approvePost("p1", false), false, (Runnable) () -> actions.approvePost("p1", true), true);
    }

    @Test
    public void deletesWithReasonAndUndeletes() throws Exception {
        open(null, "mod");
        expect("t1", "delete_reason", (Runnable) () -> actions.deleteTopic(topic, "Spam – ü", 1), "Spam – ü");
        assertTrue(topic.deleted && (Boolean) server.rows.get("t1").get("is_deleted"));
        expect("t1", "is_deleted", (Runnable) () -> actions.undeleteTopic(topic), false);
        expect("p1", "is_deleted", (Runnable) () -> actions.undeletePost(topic), false);
    }

    @Test
    public void marksReadAndGetsThread() throws Exception {
        open(null, null);
        expect("t1", "new_post", (Runnable) () -> actions.markTopicRead("t1"), false);
        expect("t1", "view_number", (Runnable) () -> actions.getThread("t1", 20), 1);
    }

    @Test
    public void refusedActionAsksLoginAndModeratorLoginRetriesIt() throws Exception {
        open(null, null);
        actions.stickTopic("t1");
        waitFor(() -> dialog() != null);
        ok(dialog(), "mod", "wrong");
        waitFor(() -> "Wrong password.".equals(shadowOf(dialog()).getMessage()));
        actions.stickTopic("t1");
        AlertDialog error = dialog();
        waitFor(() -> dialog() != error);
        AlertDialog bob = ok(dialog(), "bob", "pw");
        waitFor(() -> dialog() != bob);
        assertEquals(false, server.rows.get("t1").get("is_sticky"));
        ok(dialog(), "mod", "pw");
        waitFor(() -> Boolean.TRUE.equals(server.rows.get("t1").get("is_sticky")));
        ForumCookiesCache cache = (ForumCookiesCache) ForumCache.readCache(ForumCache.getCookiesKey(activity, activity.forumStatus.getUrl(), null));
        assertEquals("mod", server.sessions.get(cache.cookies.get("sid")));
    }
}
