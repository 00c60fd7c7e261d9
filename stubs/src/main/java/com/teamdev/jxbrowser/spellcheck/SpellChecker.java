// Stand-in for the JxBrowser engine (see README): only an on/off switch.
package com.teamdev.jxbrowser.spellcheck;

public final class SpellChecker {
    private volatile boolean enabled = true;

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
