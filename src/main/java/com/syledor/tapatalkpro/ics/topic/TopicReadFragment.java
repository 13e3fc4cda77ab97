/*
 * Marks an opened topic as read through ModeratorActions. The hosting activity must be a
 * BaseForumActivity, which supplies forumStatus.
 */
package com.syledor.tapatalkpro.ics.topic;

import android.support.v4.app.*;
import com.syledor.tapatalkpro.activity.forum.*;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.*;

public class TopicReadFragment extends Fragment implements TopicOpenListener {
	@Override
	public void onTopicOpened(String topicId) {
		BaseForumActivity activity = (BaseForumActivity) getActivity();
		new ModeratorActions(activity.forumStatus, activity).markTopicRead(topicId);
	}
}
