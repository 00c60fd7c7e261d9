// Stand-in for the JxBrowser engine (see README): keeps the default encoding; the other settings change nothing.
package com.teamdev.jxbrowser.browser;

public final class BrowserSettings {
    private volatile String defaultEncoding = "ISO-8859-1";

    public String defaultEncoding() {
        return defaultEncoding;
    }

    public void defaultEncoding(String encoding) {
        this.defaultEncoding = encoding;
    }

    public void webRtcIpHandlingPolicy(WebRtcIpHandlingPolicy policy) {
    }

    public void enableJavaScript() {
    }

    public void allowLoadingImagesAutomatically() {
    }

    public void enableImages() {
    }

    public void enablePlugins() {
    }

    public void enableLocalStorage() {
    }

    public void allowRunningInsecureContent() {
    }
}
