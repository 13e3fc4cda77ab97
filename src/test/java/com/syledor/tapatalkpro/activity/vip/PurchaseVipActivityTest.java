/*
 * Robolectric tests that drive PurchaseVipActivity and SlidingMenuActivity against a local XML-RPC
 * ForumServer and the billing helper's static state. start() seeds the server before each test,
 * and stop() shuts it down and resets the static billing fields. open() builds a
 * SlidingMenuActivity with an optional forum extra and session cookie, and waitFor() and ok() let
 * a test wait out background requests and answer dialogs. The list assertions rely on the seeded
 * rows: forum 2 holds subforum 4 and topics t0–t24, each with one alert.
 */
package com.syledor.tapatalkpro.activity.vip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.accounts.*;
import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.android.vending.billing.util.*;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.ModeratorActions;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.cache.*;
import com.syledor.tapatalkpro.forum.*;
import com.syledor.tapatalkpro.forumlist.*;
import com.syledor.tapatalkpro.ics.slidingMenu.*;
import com.syledor.tapatalkpro.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;
import stub.forum.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseVipActivityTest {
	/**
	 * Built when JUnit creates the test instance, so before start() runs; each test gets its own
	 * set-up activity.
	 */
	PurchaseVipActivity vip = Robolectric.buildActivity(PurchaseVipActivity.class).setup().get();
	ForumServer server;
	SlidingMenuActivity activity;
	ModeratorActions actions;
	Topic topic = new Topic();

	@Before
	public void start() throws Exception {
		// The port comes from the app's forum_url resource, so the app's requests land on this
		// in-memory server.
		server = new ForumServer(Uri.parse(vip.getString(com.tapatalk.aspiescentralcom.R.string.forum_url)).getPort());
		server.row("forum_id", "2", "parent_id", "0", "forum_name", "Chat", "sub_only", false, "is_protected", false, "prefixes", new Object[]{"Help"});
		server.row("forum_id", "3", "parent_id", "0", "forum_name", "Secret", "sub_only", false, "is_protected", true);
		server.row("forum_id", "4", "parent_id", "2", "forum_name", "Off topic", "sub_only", true, "is_protected", false);
		server.row("topic_id", "s1", "forum_id", "3", "topic_title", "Topic s1");
		for (int i = 0; i < 25; i++) {
			server.row("topic_id", "t" + i, "forum_id", "2", "topic_title", "Topic t" + i);
			// Each of t0–t24 gets one alert; only t0's is a post alert, which the alerts test
			// expects to open with p= rather than t=.
			server.alert("user" + i, i == 0 ? "post" : "topic", "t" + i);
		}
		server.row("post_id", "p1", "topic_id", "t1");
		// Forum and user passwords share one map: key 3 is forum 3's password, mod and bob are
		// accounts, and only mod is made a moderator.
		server.passwords.put("3", "sesame");
		server.passwords.put("mod", "pw");
		server.passwords.put("bob", "pw");
		server.moderators.add("mod");
		topic.id = "t1";
		topic.postId = "p1";
	}

	@After
	public void stop() {
		server.stop();
		// These billing stub fields are static, so without a reset a paid flag or owned purchase
		// would carry into the next test.
		IabHelper.paid = false;
		IabHelper.owned.clear();
	}

	/**
	 * Registers account bob with user id 7 and returns the encrypted text 7-bob, which the
	 * owned-purchase test attaches as its payload.
	 */
	String signIn() {
		Account bob = new Account("bob", vip.getPackageName());
		shadowOf(AccountManager.get(vip)).addAccount(bob);
		AccountManager.get(vip).setUserData(bob, "id", "7");
		StringCipher cipher = new StringCipher();
		cipher.setKey("CIPHER_KEY_PLACEHOLDER");
		return cipher.encrypt("7-bob");
	}

	void buy() {
		vip.upgradeButton.performClick();
		ShadowActivity.IntentForResult store = shadowOf(vip).getNextStartedActivityForResult();
		// Replies RESULT_OK only when the request code is 10001, else 0 (canceled); the billing
		// stub counts a purchase only if paid is also set.
		shadowOf(vip).receiveResult(store.intent, store.requestCode == 10001 ? Activity.RESULT_OK : 0, null);
	}

	@Test
	public void vipScreenOpensSetUpAsksGuestToRegisterAndUpClosesIt() {
		assertEquals("UPGRADE TO VIP", vip.getSupportActionBar().getTitle());
		assertTrue(vip.upgradeButton.isEnabled());
		vip.upgradeButton.performClick();
		ok();
		assertEquals("android.settings.ADD_ACCOUNT_SETTINGS", shadowOf(vip).getNextStartedActivity().getAction());
		shadowOf(vip).clickMenuItem(android.R.id.home);
		assertTrue(vip.isFinishing());
	}

	@Test
	public void purchaseIsConsumedOnlyWhenPaid() {
		signIn();
		buy();
		// While paid is false the stub reports failure and an error dialog shows; once paid, the
		// purchase must be consumed at once, with no dialog.
		assertEquals("The purchase failed.", shadowOf(dialog()).getMessage());
		ShadowAlertDialog.reset();
		IabHelper.paid = true;
		buy();
		assertTrue(dialog() == null && IabHelper.owned.isEmpty());
	}

	@Test
	public void purchaseBeforeSetupWaitsForIt() {
		signIn();
		// A fresh helper has not run setup, so purchaseVip must hold back the store launch until
		// the main looper runs the posted setup callback.
		vip.billingHelper = new IabHelper(vip, "");
		vip.purchaseVip();
		assertNull(shadowOf(vip).getNextStartedActivityForResult());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(vip).getNextStartedActivityForResult());
	}

	@Test
	public void ownedPurchaseWithGoodPayloadIsConsumedAtStart() {
		// The owned purchase exists before a second activity is set up, so that activity's startup
		// must find and consume it.
		IabHelper.owned.put("vip_99cents_per_month", new Purchase("vip_99cents_per_month", signIn()));
		Robolectric.buildActivity(PurchaseVipActivity.class).setup();
		assertTrue(IabHelper.owned.isEmpty());
	}

	/**
	 * Polls up to 300 times at 10 ms (about 3 s), idling the main looper each time so callbacks
	 * from background requests run; fails if the condition never holds.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	void open(String forumId, String user) {
		Intent intent = new Intent().putExtra("forum", forumId == null ? null : new Forum(forumId, "", false, forumId.equals("3")));
		activity = Robolectric.buildActivity(SlidingMenuActivity.class, intent).setup().get();
		actions = new ModeratorActions(activity.forumStatus, activity);
		// The server maps session s1 to the user, and the sid=s1 cookie lets it know who is
		// calling.
		if (user != null) {
			server.sessions.put("s1", user);
			activity.forumStatus.cookies.put("sid", "s1");
		}
	}

	ListView list() {
		return activity.findViewById(android.R.id.list);
	}

	int count() {
		return activity.adapter.getCount();
	}

	String text(int position) {
		return ((TextView) activity.adapter.getView(position, null, list()).findViewById(android.R.id.text1)).getText().toString();
	}

	String opened() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static AlertDialog ok(String... fields) {
		AlertDialog dialog = dialog();
		View form = shadowOf(dialog).getView();
		// When the dialog's view is itself an EditText every field is typed into it; otherwise
		// field i goes into child i of the form.
		for (int i = 0; i < fields.length; i++) {
			((EditText) (form instanceof EditText ? form : ((ViewGroup) form).getChildAt(i))).setText(fields[i]);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void launcherListsSubforumsAndProtectedOneAsksPasswordThenLoadsOrShowsError() throws Exception {
		open(null, null);
		// Forums 2 and 3 are the top level; position 1 is protected forum 3, whose password dialog
		// takes sesame.
		waitFor(() -> count() == 2);
		list().performItemClick(null, 1, 1);
		ok("sesame");
		assertNotNull(shadowOf(activity).getNextStartedActivity().getSerializableExtra("forum"));
		open("3", null);
		waitFor(() -> count() == 1 && text(0).equals("Topic s1"));
		// A new password and a cleared opened set make the server refuse forum 3 again, so
		// reopening it must show the server's Wrong password. text.
		server.passwords.put("3", "new");
		server.opened.clear();
		open("3", null);
		waitFor(() -> dialog() != null && "Wrong password.".equals(shadowOf(dialog()).getMessage()));
	}

	@Test
	public void forumPagesTopicsUnderSubforumsAndTappedTopicOpensAndIsMarkedRead() throws Exception {
		open("2", null);
		// The first page holds subforum Off topic plus 20 of the 25 topics at positions 1–20, so
		// position 3 is t2.
		waitFor(() -> count() == 21 && text(0).equals("Off topic"));
		list().performItemClick(null, 3, 3);
		assertEquals("Help", ((Topic) list().getItemAtPosition(3)).prefixes[0]);
		assertTrue(opened().endsWith("viewtopic.php?t=t2"));
		waitFor(() -> Boolean.FALSE.equals(server.rows.get("t2").get("new_post")));
		// Scrolling to the last row must load the remaining 5 topics and remove the loading
		// footer.
		list().setSelection(21);
		waitFor(() -> count() == 26 && list().getFooterViewsCount() == 0);
		shadowOf(activity).clickMenuItem(3);
		assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("PurchaseVipActivity"));
	}

	void alerts(String user) throws InterruptedException {
		open(null, user);
		shadowOf(activity).clickMenuItem(1);
		waitFor(() -> count() > 0 && list().getFooterViewsCount() == 0);
	}

	@Test
	public void alertsShowUserAndMessageOrNoAlertRow() throws Exception {
		alerts("alice");
		assertEquals("user1", text(1));
		alerts(null);
		// A guest gets no alerts from the server, so the adapter's only row is a placeholder text
		// view.
		assertEquals("No alerts yet", ((TextView) activity.adapter.getView(0, null, list())).getText());
	}

	@Test
	public void alertsLoadNextPageAtTheEndAndTappedAlertOpensAndRefreshLoadsFirstPage() throws Exception {
		alerts("alice");
		// Selecting the last of 20 rows fetches page 2; the server starts at (2 − 1) × 20 = 20 and
		// returns the 5 that are left.
		list().setSelection(19);
		waitFor(() -> count() == 25 && list().getFooterViewsCount() == 0);
		list().performItemClick(null, 0, 0);
		assertTrue(opened().endsWith("viewtopic.php?p=t0"));
		activity.adapter.refresh();
		waitFor(() -> count() == 20);
	}

	@Test
	public void savedForumRemovedFromStoreListAndCache() {
		open(null, null);
		ForumCache.writeCache(new File(activity.getFilesDir(), "forums").getPath(), new ArrayList<>(Arrays.asList(new TapatalkForum(1, "One", "", null), new TapatalkForum(2, "Two", "", null))));
		shadowOf(activity).clickMenuItem(2);
		ForumListAdapter saved = ((ForumLongClickListener) list().getOnItemLongClickListener()).adapter;
		// Long-clicking row 1, forum Two, starts the action mode whose item 1147 removes that
		// forum.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, 1, 1);
		saved.actionMode.getMenu().performIdentifierAction(1147, 0);
		assertNull(ForumManager.getForum(activity, 2));
		assertEquals("[One]", new ForumListAdapter(activity, list()).baseAdapter.forums.toString());
		assertTrue(saved.selectedPosition == -1 && saved.actionMode == null);
	}

	void expect(String id, String key, Object value, Runnable action) throws InterruptedException {
		// Runs the action, then waits until the server row's field equals value; value.equals lets
		// Integer 1 match the server's counter.
		action.run();
		waitFor(() -> value.equals(server.rows.get(id).get(key)));
	}

	@Test
	public void moderatorActionsChangeTopicsAndPosts() throws Exception {
		open(null, "mod");
		expect("t1", "is_subscribed", true, () -> actions.subscribe(topic));
		assertTrue(topic.subscribe && SlidingMenuActivity.subscriptionChanged);
		expect("t1", "is_subscribed", false, () -> actions.unsubscribe(topic));
		expect("t1", "is_sticky", true, () -> actions.stickTopic("t1"));
		expect("t1", "is_sticky", false, () -> actions.unstickTopic("t1"));
		expect("t1", "is_closed", true, () -> actions.closeTopic(topic, true));
		expect("t1", "is_closed", false, () -> actions.closeTopic(topic, false));
		expect("t1", "is_approved", false, () -> actions.approveTopic("t1", false));
		expect("t1", "is_approved", true, () -> actions.approveTopic("t1", true));
		expect("p1", "is_approved", false, () -> actions.approvePost("p1", false));
		expect("p1", "is_approved", true, () -> actions.approvePost("p1", true));
		// The reason holds non-ASCII text, which the server decodes as UTF-8, so it must arrive
		// intact.
		expect("t1", "delete_reason", "Spam – ü", () -> actions.deleteTopic(topic, "Spam – ü", 1));
		expect("t1", "is_deleted", false, () -> actions.undeleteTopic(topic));
		expect("p1", "is_deleted", false, () -> actions.undeletePost(topic));
		expect("t1", "view_number", 1, () -> actions.getThread("t1", 20));
	}

	@Test
	public void refusedActionAsksLoginAndModeratorLoginRetriesIt() throws Exception {
		open(null, null);
		// As a guest the server refuses the stick, which must bring up a login dialog.
		actions.stickTopic("t1");
		waitFor(() -> dialog() != null);
		ok("mod", "wrong");
		waitFor(() -> "Wrong password.".equals(shadowOf(dialog()).getMessage()));
		actions.stickTopic("t1");
		AlertDialog error = dialog();
		waitFor(() -> dialog() != error);
		// bob logs in but is not a moderator, so the retried stick is refused again and another
		// prompt appears.
		AlertDialog bob = ok("bob", "pw");
		waitFor(() -> dialog() != bob);
		ok("mod", "pw");
		waitFor(() -> Boolean.TRUE.equals(server.rows.get("t1").get("is_sticky")));
		// The moderator's session cookie must be cached under the forum URL and map to mod on the
		// server.
		ForumCookiesCache cache = (ForumCookiesCache) ForumCache.readCache(ForumCache.getCookiesKey(activity, activity.forumStatus.getUrl(), null));
		assertEquals("mod", server.sessions.get(cache.cookies.get("sid")));
	}
}
