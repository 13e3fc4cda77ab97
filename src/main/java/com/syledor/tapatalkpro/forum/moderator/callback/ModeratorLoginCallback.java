package com.syledor.tapatalkpro.forum.moderator.callback;

import com.syledor.tapatalkpro.adapter.EngineCallback;
import com.syledor.tapatalkpro.net.EngineResponse;

public interface ModeratorLoginCallback extends EngineCallback {
    void onLoginResponse(EngineResponse response);

    void cacheLoginCookies();
}
