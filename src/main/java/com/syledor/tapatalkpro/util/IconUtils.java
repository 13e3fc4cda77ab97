package com.syledor.tapatalkpro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tapatalk.aspiescentralcom.R;

public class IconUtils {
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static Drawable getIcon(String name, Context context) {
        return context.getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }
}
