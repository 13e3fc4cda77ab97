/*
 * Decides whether an engine response succeeded. On success after a login, it lets the callback
 * cache its cookies. On failure, it either opens the login prompt or shows the error.
 */
package com.syledor.tapatalkpro.action;

import android.app.*;
import com.syledor.dialog.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.forum.moderator.callback.*;
import com.syledor.tapatalkpro.net.*;
import com.syledor.tapatalkpro.util.*;
import com.syledor.tools.net.*;
import java.util.*;

public class EngineResponseChecker {
	public static boolean check(EngineResponse response, Activity activity, ForumStatus forumStatus, ForumEngine engine, boolean silent, ModeratorLoginCallback callback) {
		boolean login = "login".equals(response.getMethod());
		if (response.getErrorMessage() == null) {
			// Cookies are cached unless the reply's is_login_mod reads false; the default of true
			// covers replies that lack it. callback must be non-null for login responses.
			if (login && new HashMapParser((HashMap) response.getResponse()).optBoolean("is_login_mod", true)) {
				callback.cacheLoginCookies();
			}
			return true;
		}
		// The login prompt is offered only for non-login calls made while no cookies are held, so
		// a failed login never reopens its own prompt.
		if (callback != null && !login && !forumStatus.isLogin()) {
			LoginDialogFactory.create(activity, forumStatus, callback).show();
		} else if (!silent) {
			new AlertDialog.Builder(activity).setMessage(response.getErrorMessage()).setPositiveButton(android.R.string.ok, null).show();
		}
		return false;
	}
}
