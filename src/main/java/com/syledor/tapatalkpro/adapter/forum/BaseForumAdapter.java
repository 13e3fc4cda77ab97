/*
 * Base for list adapters that fetch forum data. Each one owns a ForumEngine that reports back to
 * it, keeps the busy flag that engine checks, and remembers passwords for protected forums.
 * openForum asks for such a password once, saves it, then starts SlidingMenuActivity with the
 * forum.
 */
package com.syledor.tapatalkpro.adapter.forum;

import android.app.*;
import android.content.*;
import android.text.*;
import android.widget.*;
import com.syledor.tapatalkpro.activity.forum.*;
import com.syledor.tapatalkpro.adapter.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.ics.slidingMenu.*;
import com.syledor.tapatalkpro.net.*;
import com.syledor.tapatalkpro.util.*;
import com.tapatalk.aspiescentralcom.*;

public abstract class BaseForumAdapter extends BaseAdapter implements EngineCallback {
	public Activity context;
	public Forum forum;
	public String from;
	public ForumStatus forumStatus;
	public ListView contentListView;
	public ForumEngine engine;
	private boolean busy;

	public BaseForumAdapter(Activity context) {
		this.context = context;
		// The context must be a BaseForumActivity, and its forumStatus is read here, so the status
		// has to exist before the adapter is built.
		forumStatus = ((BaseForumActivity) context).forumStatus;
		// Passing this makes the engine deliver its responses to onEngineResponse.
		engine = new ForumEngine(this, forumStatus, context);
	}

	public abstract void onEngineResponse(EngineResponse response);
	public void refresh() {}
	public void setSelected(int position) {}
	@Override
	public void setBusy(boolean flag) { busy = flag; }
	@Override
	public boolean isBusy() { return busy; }
	/**
	 * Mode 0 keeps the preferences private to the app; each entry maps a forum id to the password
	 * typed for it.
	 */
	SharedPreferences forumPasswords() { return context.getSharedPreferences("forum_passwords", 0); }
	public boolean hasForumPassword(String forumId) { return forumPasswords().contains(forumId); }

	public void openForum(Forum forum, boolean isInputPassword, SlidingMenuActivity activity) {
		if (forum.isProtected() && !isInputPassword) {
			EditText password = new EditText(activity);
			password.setHint(R.string.password);
			password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			new AlertDialog.Builder(activity).setTitle(forum.getName()).setView(password)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						forumPasswords().edit().putString(forum.getId(), password.getText().toString()).apply();
						// Re-entering with isInputPassword true skips the prompt and opens the
						// forum; the saved password is read back later by forum id.
						openForum(forum, true, activity);
					}).show();
		} else {
			activity.startActivity(new Intent(activity, SlidingMenuActivity.class).putExtra("forum", forum));
		}
	}
}
