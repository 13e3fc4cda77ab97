package com.syledor.tapatalkpro.action;

import android.app.Activity;
import android.app.AlertDialog;

import com.syledor.dialog.LoginDialogFactory;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.moderator.callback.ModeratorLoginCallback;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.ForumEngine;
import com.syledor.tools.net.HashMapParser;

import java.util.HashMap;

public class EngineResponseChecker {
    /**
     * True for a good answer. A good moderator login keeps its cookies through the callback; a refusal
     * while nobody is logged in asks for a login; other failures show the forum's text unless silent.
     */
    public static boolean check(EngineResponse response, Activity activity, ForumStatus forumStatus, ForumEngine engine, boolean silent, ModeratorLoginCallback callback) {
        boolean login = "login".equals(response.getMethod());
        if (response.isSuccess()) {
            if (login) {
                forumStatus.login = true;
                if (new HashMapParser((HashMap) response.getResponse()).optBoolean("is_login_mod", true)) {
                    callback.cacheLoginCookies();
                }
            }
            return true;
        }
        if (callback != null && !login && !forumStatus.isLogin()) {
            LoginDialogFactory.create(activity, forumStatus, callback).show();
        } else if (!silent) {
            new AlertDialog.Builder(activity).setMessage(response.getErrorMessage()).setPositiveButton(android.R.string.ok, null).show();
        }
        return false;
    }
}
