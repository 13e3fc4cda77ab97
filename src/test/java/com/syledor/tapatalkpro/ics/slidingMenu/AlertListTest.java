package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.syledor.tapatalkpro.adapter.forum.AlertListAdapter;
import com.tapatalk.aspiescentralcom.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stub.forum.ForumTestCase;

public class AlertListTest extends ForumTestCase {
    @Before
    public void seed() {
        for (int i = 0; i < 25; i++) {
            server.alert("alice", "user" + i, "replied " + i, i == 0 ? "post" : "topic", "t" + i);
        }
    }

    private AlertListAdapter openAlerts(String user) throws InterruptedException {
        SlidingMenuActivity activity = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
        server.sessions.put("s1", user);
        activity.forumStatus.cookies.put("sid", "s1");
        shadowOf(activity).clickMenuItem(1);
        AlertListAdapter alerts = (AlertListAdapter) activity.adapter;
        waitFor(() -> alerts.getCount() > 0 && alerts.listView.getFooterViewsCount() == 0);
        return alerts;
    }

    private static String text(AlertListAdapter alerts, int position, int id) {
        return ((TextView) alerts.getView(position, null, alerts.listView).findViewById(id)).getText().toString();
    }

    @Test
    public void showsFirstPageWithUserAndMessageOrNoAlertRow() throws Exception {
        AlertListAdapter alerts = openAlerts("alice");
        assertEquals(20, alerts.getCount());
        assertEquals("user1", text(alerts, 1, android.R.id.text1));
        assertEquals("replied 1", text(alerts, 1, android.R.id.text2));

        AlertListAdapter none = openAlerts("bob");
        assertEquals(1, none.getCount());
        assertEquals(none.context.getString(R.string.no_alert), ((TextView) none.getView(0, null, none.listView)).getText());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAllAreShown() throws Exception {
        AlertListAdapter alerts = openAlerts("alice");
        alerts.listView.setSelection(19);
        waitFor(() -> alerts.getCount() == 25 && alerts.listView.getFooterViewsCount() == 0);
    }

    @Test
    public void tappingAlertSelectsAndOpensItAndRefreshLoadsFirstPage() throws Exception {
        AlertListAdapter alerts = openAlerts("alice");
        alerts.listView.performItemClick(null, 0, 0);
        assertEquals(0, alerts.selectedIndex);
        assertEquals(alerts.forumStatus.getUrl() + "viewtopic.php?p=t0", shadowOf(alerts.context).getNextStartedActivity().getDataString());
        alerts.listView.setSelection(19);
        waitFor(() -> alerts.getCount() == 25);
        alerts.refresh();
        waitFor(() -> alerts.getCount() == 20);
    }
}
