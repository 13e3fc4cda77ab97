/*
 * Pages a forum's topics into its ForumContentAdapter. loadMore asks the engine for the next
 * block, and addTopics appends the reply, advances topicCount and recomputes whether more remain.
 */
package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.adapter.forum.*;
import com.syledor.tapatalkpro.bean.*;
import java.util.*;

public class ForumTopicAction {
	public boolean canLoadMore;
	public boolean requiredPrefix;
	public Object[] prefixes;
	public int topicCount;
	private final ForumContentAdapter adapter;

	public ForumTopicAction(ForumContentAdapter adapter) {
		this.adapter = adapter;
		// Forums marked sub-only start with paging turned off.
		canLoadMore = !adapter.forum.isSubOnly();
	}

	public void loadMore() {
		if (canLoadMore) {
			// Requests an inclusive range of twenty: with 20 topics loaded, it asks for 20 to 39.
			adapter.engine.call("get_topic", Arrays.asList(adapter.forum.getId(), topicCount, topicCount + 19));
		}
	}

	public void addTopics(HashMap page) {
		Object[] topics = (Object[]) page.get("topics");
		for (Object o : topics) {
			Map map = (Map) o;
			Topic topic = new Topic();
			topic.id = (String) map.get("topic_id");
			topic.title = (String) map.get("topic_title");
			adapter.items.add(topic);
		}
		topicCount += topics.length;
		// The page must carry total_topic_num as an Integer. With a total of 45, pages of 20, 20
		// and 5 bring topicCount to 45, which stops paging.
		canLoadMore = topicCount < (Integer) page.get("total_topic_num");
		prefixes = (Object[]) page.get("prefixes");
		requiredPrefix = Boolean.TRUE.equals(page.get("require_prefix"));
	}
}
