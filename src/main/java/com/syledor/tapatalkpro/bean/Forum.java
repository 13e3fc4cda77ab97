/*
 * Immutable description of one forum. Being Serializable lets it travel as the "forum" Intent
 * extra from openForum to SlidingMenuActivity.
 */
package com.syledor.tapatalkpro.bean;

import java.io.*;

public class Forum implements Serializable {
	private final String id;
	private final String name;
	private final boolean subOnly;
	private final boolean isProtected;

	public Forum(String id, String name, boolean subOnly, boolean isProtected) {
		this.id = id;
		this.name = name;
		this.subOnly = subOnly;
		this.isProtected = isProtected;
	}

	public String getId() { return id; }
	public String getName() { return name; }
	public boolean isSubOnly() { return subOnly; }
	public boolean isProtected() { return isProtected; }
}
