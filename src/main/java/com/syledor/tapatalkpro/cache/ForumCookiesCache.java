package com.syledor.tapatalkpro.cache;

import java.io.Serializable;
import java.util.HashMap;

public class ForumCookiesCache implements Serializable {
    public long writeTime;
    public long saveForTime;
    public HashMap<String, String> cookies;
}
