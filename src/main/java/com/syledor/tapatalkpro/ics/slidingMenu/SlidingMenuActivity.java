/*
 * Main forum screen: it opens the forum passed in the "forum" extra, or a sub-only root
 * placeholder, in a new list, and adds a view-less TopicReadFragment. The options menu swaps the
 * content for the alert list or the saved-forum list, or starts the VIP purchase screen. The
 * static subscriptionChanged flag makes the next resume reload the current adapter.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import android.content.*;
import android.os.*;
import android.support.v4.app.*;
import android.view.*;
import android.widget.*;
import com.syledor.tapatalkpro.activity.forum.*;
import com.syledor.tapatalkpro.activity.vip.*;
import com.syledor.tapatalkpro.adapter.forum.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.ics.topic.*;
import com.tapatalk.aspiescentralcom.*;

public class SlidingMenuActivity extends BaseForumActivity {
	public static boolean subscriptionChanged;
	public Fragment currentFragment;
	public BaseForumAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Forum forum = (Forum) getIntent().getSerializableExtra("forum");
		if (forum == null) {
			forum = new Forum("0", getString(R.string.app_name), true, false);
		}
		adapter = new ForumListAdapter(this, forumStatus.getUrl(), forum, newList(), "forum");
		currentFragment = new TopicReadFragment();
		// The fragment is added by tag only, with no container, so it has no view.
		getSupportFragmentManager().beginTransaction().add(currentFragment, "topic").commit();
	}

	private ListView newList() {
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		RelativeLayout content = new RelativeLayout(this);
		content.addView(list);
		// Each call replaces the whole content view, so a menu switch discards the previous list.
		setContentView(content);
		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (subscriptionChanged) {
			// The flag is cleared first, so one change triggers one reload.
			subscriptionChanged = false;
			adapter.refresh();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.alerts);
		menu.add(0, 2, 0, R.string.forums);
		menu.add(0, 3, 0, R.string.vip_upgrade_to_vip);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			adapter = new AlertListAdapter(this, null, newList());
		} else if (item.getItemId() == 2) {
			// Not kept in adapter; its constructor sets itself up on the new ListView.
			new com.syledor.tapatalkpro.forumlist.ForumListAdapter(this, newList());
		} else if (item.getItemId() == 3) {
			startActivity(new Intent(this, PurchaseVipActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public boolean isDualPane() { return getResources().getConfiguration().screenWidthDp >= 600; }
}
