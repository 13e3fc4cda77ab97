/*
 * Callback with the id of a topic that has just been opened.
 */
package com.syledor.tapatalkpro.ics.topic;

public interface TopicOpenListener {
	void onTopicOpened(String topicId);
}
