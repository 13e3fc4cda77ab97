/*
 * Holds one alert's display fields, filled in through setters, and turns them into a two-line list
 * row. setupForContentType builds the Topic that a tap opens. getItemView pads the row according
 * to its place in a group of rows.
 */
package com.syledor.tapatalkpro.bean;

import android.app.*;
import android.view.*;
import android.widget.*;
import com.syledor.tapatalkpro.adapter.forum.*;

public class AlertItem {
	public static final int ROW_SINGLE = 0;
	public static final int ROW_FIRST = 1;
	public static final int ROW_MIDDLE = 2;
	public static final int ROW_LAST = 3;
	public Topic topic;
	private String timestamp;
	private String iconUrl;
	private String userId;
	private String username;
	private String message;
	private String contentId;
	private String contentType;
	public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public void setUserId(String userId) { this.userId = userId; }
	public void setUsername(String username) { this.username = username; }
	public void setMessage(String message) { this.message = message; }
	public void setContentId(String contentId) { this.contentId = contentId; }
	public void setContentType(String contentType) { this.contentType = contentType; }

	/**
	 * The contentType argument, not the field, decides the target. A post sets only postId, and
	 * since id stays null, Topic.openThread links by post.
	 */
	public void setupForContentType(Activity activity, String contentType) {
		topic = new Topic();
		if ("post".equals(contentType)) {
			topic.postId = contentId;
		} else {
			topic.id = contentId;
		}
	}

	public View getItemView(View convertView, AlertListAdapter adapter, Activity activity, int rowType, boolean showDuration) {
		View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, null);
		((TextView) row.findViewById(android.R.id.text1)).setText(username);
		((TextView) row.findViewById(android.R.id.text2)).setText(showDuration ? message + "\n" + timestamp : message);
		// SINGLE pads 24 above and below, FIRST 24 and 8, MIDDLE 8 and 8, LAST 8 and 24.
		boolean top = rowType == ROW_FIRST || rowType == ROW_SINGLE, bottom = rowType == ROW_LAST || rowType == ROW_SINGLE;
		row.setPadding(24, top ? 24 : 8, 24, bottom ? 24 : 8);
		return row;
	}
}
