/* Stand-in for the analytics service, not the app's code: it only logs the page. */
package com.syledor.tools.tracking;

import android.app.Activity;
import android.util.Log;

public class AnalyticsTracker {
    public static void trackPage(Activity activity, String page, String url) {
        Log.i("AnalyticsTracker", page + " " + url);
    }
}
