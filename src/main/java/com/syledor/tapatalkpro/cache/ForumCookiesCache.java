/*
 * Serialized cookie snapshot, valid while writeTime plus saveForTime exceeds the current clock in
 * milliseconds.
 */
package com.syledor.tapatalkpro.cache;

import java.io.*;
import java.util.*;

public class ForumCookiesCache implements Serializable {
	public long writeTime;
	public long saveForTime;
	public HashMap<String, String> cookies;
}
