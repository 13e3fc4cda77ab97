/*
 * Builds the login prompt: a username field and a masked password field stacked in an alert
 * dialog, whose OK button sends a "login" call with the typed values through a ForumEngine bound
 * to the given callback.
 */
package com.syledor.dialog;

import android.app.*;
import android.text.*;
import android.widget.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.forum.moderator.callback.*;
import com.syledor.tapatalkpro.util.*;
import com.tapatalk.aspiescentralcom.*;
import java.util.*;

public class LoginDialogFactory {
	public static AlertDialog create(Activity activity, ForumStatus forumStatus, ModeratorLoginCallback callback) {
		EditText userName = new EditText(activity);
		EditText password = new EditText(activity);
		userName.setHint(R.string.username);
		password.setHint(R.string.password);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(userName);
		form.addView(password);
		return new AlertDialog.Builder(activity).setTitle(R.string.login).setView(form)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					ArrayList params = new ArrayList();
					// Both values go over as byte arrays in the platform default charset, username
					// first and password second.
					params.add(userName.getText().toString().getBytes());
					params.add(password.getText().toString().getBytes());
					// A fresh engine is made on each press, but it shares the callback's busy
					// flag, so a press while a call is running is dropped.
					new ForumEngine(callback, forumStatus, activity).call("login", params);
				}).create();
	}
}
