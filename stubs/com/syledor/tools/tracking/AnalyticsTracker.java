/* Stand-in for the analytics service, not the app's code: logs the page. */
package com.syledor.tools.tracking;

import android.app.*;
import android.util.*;

public class AnalyticsTracker {
	public static void trackPage(Activity activity, String page, String url) { Log.i("AnalyticsTracker", page + " " + url); }
}
