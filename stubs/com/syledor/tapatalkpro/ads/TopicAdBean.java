/* Stand-in for the ad network's topic-list ad, not the app's code: no ad network here, so none is ever listed. */
package com.syledor.tapatalkpro.ads;

import android.view.*;

import com.syledor.tapatalkpro.activity.forum.*;

public class TopicAdBean {
    public void onClick(View view, BaseForumActivity activity) {}
}
