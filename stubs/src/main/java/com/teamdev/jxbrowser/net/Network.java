// Stand-in for the JxBrowser engine (see README): keeps the accept-language and the network callbacks set on a profile.
package com.teamdev.jxbrowser.net;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class Network {
    private final Map<Class<?>, Object> callbacks = new ConcurrentHashMap<>();
    private volatile String acceptLanguage = "en-US";

    public String acceptLanguage() {
        return acceptLanguage;
    }

    public void acceptLanguage(String language) {
        this.acceptLanguage = language;
    }

    public <C> C set(Class<C> callbackClass, C callback) {
        callbacks.put(callbackClass, callback);
        return callback;
    }

    public <C> Optional<C> get(Class<C> callbackClass) {
        return Optional.ofNullable(callbackClass.cast(callbacks.get(callbackClass)));
    }
}
