// Stand-in for the JxBrowser engine (see README): no Chromium process; its profiles are folders in the user data folder.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.event.EngineCrashed;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.profile.Profiles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public final class Engine {
    private final EngineOptions options;
    private final Profiles profiles;
    private final List<Observer<EngineCrashed>> crashObservers = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    private Engine(EngineOptions options) {
        this.options = options;
        this.profiles = new Profiles(this);
        Logger.getLogger("com.teamdev.jxbrowser").info("Stand-in engine started in " + options.userDataDir());
    }

    public static Engine newInstance(EngineOptions options) {
        return new Engine(options);
    }

    public EngineOptions options() {
        return options;
    }

    public Profiles profiles() {
        return profiles;
    }

    public List<Browser> browsers() {
        return profiles.list().stream()
                .flatMap(profile -> profile.browsers().stream())
                .filter(browser -> !browser.isClosed())
                .collect(Collectors.toList());
    }

    /**
     * The event class is ignored and only crash observers are kept, while JxBrowser's Engine.on
     * also takes other engine events.
     */
    public Subscription on(Class<EngineCrashed> eventClass, Observer<EngineCrashed> observer) {
        crashObservers.add(observer);
        return () -> crashObservers.remove(observer);
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only flags this object and its browsers closed; JxBrowser's close also ends the Chromium
     * process.
     */
    public void close() {
        browsers().forEach(Browser::close);
        closed = true;
    }

    /** Stand-in only: plays the engine's process dying with the given exit code. */
    public void crash(int exitCode) {
        close();
        crashObservers.forEach(observer -> observer.on(new EngineCrashed(exitCode)));
    }
}
