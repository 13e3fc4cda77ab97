/* Stand-in for the ad network, not the app's code: no ad is ever listed. */
package com.syledor.tapatalkpro.ads;

import android.view.*;
import com.syledor.tapatalkpro.activity.forum.*;

public class TopicAdBean {
	public void onClick(View view, BaseForumActivity activity) {}
}
