package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.cache.ForumCookiesCache;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.forum.ForumServer;
import stub.forum.ForumTestCase;

public class ModeratorActionsTest extends ForumTestCase {
    SlidingMenuActivity activity;
    ModeratorActions actions;
    Topic topic = new Topic();

    @Before
    public void open() {
        server.topic("t1", "2", "Hello");
        server.post("p1", "t1").put("is_deleted", true);
        server.passwords.put("mod", "pw");
        server.passwords.put("bob", "pw");
        server.moderators.add("mod");
        activity = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        actions = new ModeratorActions(activity.forumStatus, activity);
        topic.id = "t1";
        topic.postId = "p1";
    }

    private void loginAsModerator() {
        server.sessions.put("s1", "mod");
        activity.forumStatus.cookies.put("sid", "s1");
    }

    private void expect(Runnable action, String id, String key, Object value) throws InterruptedException {
        action.run();
        waitFor(() -> value.equals(server.rows.get(id).get(key)));
    }

    private static AlertDialog login(String user, String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(user);
        ((EditText) form.getChildAt(1)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void subscribesAndUnsubscribes() throws Exception {
        SlidingMenuActivity.subscriptionChanged = false;
        expect(() -> actions.subscribe(topic), "t1", "is_subscribed", true);
        assertTrue(topic.subscribe && SlidingMenuActivity.subscriptionChanged);
        expect(() -> actions.unsubscribe(topic), "t1", "is_subscribed", false);
        assertTrue(!topic.subscribe);
    }

    @Test
    public void sticksAndClosesTopics() throws Exception {
        loginAsModerator();
        expect(() -> actions.stickTopic("t1"), "t1", "is_sticky", true);
        expect(() -> actions.unstickTopic("t1"), "t1", "is_sticky", false);
        expect(() -> actions.closeTopic(topic, true), "t1", "is_closed", true);
        expect(() -> actions.closeTopic(topic, false), "t1", "is_closed", false);
    }

    @Test
    public void approvesTopicsAndPosts() throws Exception {
        loginAsModerator();
        expect(() -> actions.approveTopic("t1", false), "t1", "is_approved", false);
        expect(() -> actions.approveTopic("t1", true), "t1", "is_approved", true);
        expect(() -> actions.approvePost("p1", false), "p1", "is_approved", false);
        expect(() -> actions.approvePost("p1", true), "p1", "is_approved", true);
    }

    @Test
    public void deletesWithReasonAndUndeletes() throws Exception {
        loginAsModerator();
        expect(() -> actions.deleteTopic(topic, "Spam, sorry – ü", 1), "t1", "is_deleted", true);
        assertEquals("Spam, sorry – ü", server.rows.get("t1").get("delete_reason"));
        expect(() -> actions.undeleteTopic(topic), "t1", "is_deleted", false);
        expect(() -> actions.undeletePost(topic), "p1", "is_deleted", false);
    }

    @Test
    public void marksReadAndGetsThread() throws Exception {
        expect(() -> actions.markTopicRead("t1"), "t1", "new_post", false);
        expect(() -> actions.getThread("t1", 20), "t1", "view_number", 1);
    }

    @Test
    public void refusedActionAsksForLoginAndModeratorLoginRetriesIt() throws Exception {
        expect(() -> actions.stickTopic("t1"), "t1", "is_sticky", false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        login("mod", "wrong");
        waitFor(() -> "Wrong password.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        actions.stickTopic("t1");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        AlertDialog notModerator = login("bob", "pw");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notModerator);
        assertEquals(false, server.rows.get("t1").get("is_sticky"));

        login("mod", "pw");
        waitFor(() -> Boolean.TRUE.equals(server.rows.get("t1").get("is_sticky")));
        ForumCookiesCache cache = (ForumCookiesCache) ForumCache.readCache(ForumCache.getCookiesKey(activity, activity.forumStatus.getUrl(), null));
        assertEquals("mod", server.sessions.get(cache.cookies.get("sid")));
    }
}
