/*
 * Builds a new padded TextView showing the given text on every call.
 */
package com.syledor.tapatalkpro.bean;

import android.app.*;
import android.view.*;
import android.widget.*;

public class NoTopicView {
	public View getItemView(Activity activity, String text) {
		TextView row = new TextView(activity);
		row.setPadding(24, 24, 24, 24);
		row.setText(text);
		return row;
	}
}
