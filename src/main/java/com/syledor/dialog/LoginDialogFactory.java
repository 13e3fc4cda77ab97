package com.syledor.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.moderator.callback.ModeratorLoginCallback;
import com.syledor.tapatalkpro.util.ForumEngine;
import com.tapatalk.aspiescentralcom.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class LoginDialogFactory {
    /** Asks for a user name and password and sends login; the answer goes to the callback's onLoginResponse. */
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
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ArrayList params = new ArrayList();
                    params.add(userName.getText().toString().getBytes(StandardCharsets.UTF_8));
                    params.add(password.getText().toString().getBytes(StandardCharsets.UTF_8));
                    new ForumEngine(callback, forumStatus, activity).call("login", params);
                }).create();
    }
}
