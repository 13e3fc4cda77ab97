/*
 * Applies the app theme and looks up drawables by resource name.
 */
package com.syledor.tapatalkpro.util;

import android.app.*;
import android.content.*;
import android.graphics.drawable.*;
import com.tapatalk.aspiescentralcom.*;

public class IconUtils {
	public static void applyTheme(Activity activity) { activity.setTheme(R.style.AppTheme); }

	public static Drawable getIcon(String name, Context context) {
		// An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
		return context.getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
	}
}
