// Stand-in for the JxBrowser engine (see README): keeps what is set on it and the browsers made in it.
package com.teamdev.jxbrowser.profile;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.net.Network;
import com.teamdev.jxbrowser.net.proxy.Proxy;
import com.teamdev.jxbrowser.spellcheck.SpellChecker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Profile {
    private final Engine engine;
    private final String name;
    private final Network network = new Network();
    private final Proxy proxy = new Proxy();
    private final SpellChecker spellChecker = new SpellChecker();
    private final List<Browser> browsers = new CopyOnWriteArrayList<>();

    public Profile(Engine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public String name() {
        return name;
    }

    public Network network() {
        return network;
    }

    public Proxy proxy() {
        return proxy;
    }

    public SpellChecker spellChecker() {
        return spellChecker;
    }

    public Browser newBrowser() {
        final Browser browser = new Browser(engine, this);
        browsers.add(browser);
        return browser;
    }

    /** Stand-in only: the browsers made in this profile. */
    public List<Browser> browsers() {
        return browsers;
    }
}
