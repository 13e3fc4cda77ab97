/* Stand-in for the ad network, not the app's code: no ads are served. */
package com.syledor.tapatalkpro.ads;

import android.app.*;
import com.syledor.tapatalkpro.bean.*;

public class ForumAdLoader {
	public static void load(Activity activity, String forumId, int tapatalkForumId, ForumStatus forumStatus) {}
}
