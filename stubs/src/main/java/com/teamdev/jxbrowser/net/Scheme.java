// Stand-in for the JxBrowser engine (see README): a URL scheme, one instance a name.
package com.teamdev.jxbrowser.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Scheme {
    private static final Map<String, Scheme> SCHEMES = new ConcurrentHashMap<>();

    private Scheme() {
    }

    public static Scheme of(String name) {
        return SCHEMES.computeIfAbsent(name, key -> new Scheme());
    }
}
