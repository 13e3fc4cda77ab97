/*
 * optBoolean returns the stored Boolean for a key, or the fallback when missing or non-Boolean.
 */
package com.syledor.tools.net;

import java.util.*;

public class HashMapParser {
	private final HashMap map;
	public HashMapParser(HashMap map) { this.map = map; }

	public boolean optBoolean(String key, boolean fallback) {
		Object value = map.get(key);
		return value instanceof Boolean ? (Boolean) value : fallback;
	}
}
