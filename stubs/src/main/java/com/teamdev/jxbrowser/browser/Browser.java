// Stand-in for the JxBrowser engine (see README): an off-screen browser that renders nothing; its page is what its navigation loaded.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.profile.Profile;
import com.teamdev.jxbrowser.ui.Bitmap;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class Browser {
    private final Engine engine;
    private final Profile profile;
    private final BrowserSettings settings = new BrowserSettings();
    private final Navigation navigation;
    private final Map<Class<?>, Object> callbacks = new ConcurrentHashMap<>();
    private volatile String url = "about:blank";
    private volatile Frame mainFrame = new Frame(this, "");
    private volatile int width = 800;
    private volatile int height = 600;
    private volatile boolean closed;

    public Browser(Engine engine, Profile profile) {
        this.engine = engine;
        this.profile = profile;
        this.navigation = new Navigation(this, (loadedUrl, html) -> {
            url = loadedUrl;
            mainFrame = new Frame(this, html);
        });
    }

    public Engine engine() {
        return engine;
    }

    public Profile profile() {
        return profile;
    }

    public BrowserSettings settings() {
        return settings;
    }

    public Navigation navigation() {
        return navigation;
    }

    /**
     * Always present in this stub, whereas in JxBrowser the main frame can be absent, which is
     * where callers' empty-string fallbacks matter.
     */
    public Optional<Frame> mainFrame() {
        return Optional.of(mainFrame);
    }

    public String url() {
        return url;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A blank bitmap of the set size; JxBrowser returns the rendered page.
     */
    public Bitmap bitmap() {
        return new Bitmap(width, height);
    }

    public <C> C set(Class<C> callbackClass, C callback) {
        callbacks.put(callbackClass, callback);
        return callback;
    }

    public <C> Optional<C> get(Class<C> callbackClass) {
        return Optional.ofNullable(callbackClass.cast(callbacks.get(callbackClass)));
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
