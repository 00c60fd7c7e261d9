// Stand-in for the JxBrowser engine (see README): version of the Chromium build it stands in for.
package com.teamdev.jxbrowser;

public final class VersionInfo {
    private VersionInfo() {
    }

    public static String chromiumVersion() {
        return "stand-in";
    }
}
