/*
 * Receives login results from ForumEngine and caches session cookies after EngineResponseChecker
 * accepts a login.
 */
package com.syledor.tapatalkpro.forum.moderator.callback;

import com.syledor.tapatalkpro.adapter.*;
import com.syledor.tapatalkpro.net.*;

public interface ModeratorLoginCallback extends EngineCallback {
	void onLoginResponse(EngineResponse response);
	void cacheLoginCookies();
}
