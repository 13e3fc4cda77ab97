/*
 * Serializable forum descriptor, so lists of it can be stored through ForumCache. toString gives
 * the name, which is what ArrayAdapter rows display.
 */
package com.syledor.tapatalkpro.bean;

import java.io.*;

public class TapatalkForum implements Serializable {
	private final Integer id;
	private final String name;
	private final String url;
	private final String userName;

	public TapatalkForum(Integer id, String name, String url, String userName) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.userName = userName;
	}

	public Integer getId() { return id; }
	public String getUrl() { return url; }
	public String getUserNameOrDisplayName() { return userName; }
	@Override
	public String toString() { return name; }
	public Integer isPRSupport() { return 0; }
}
