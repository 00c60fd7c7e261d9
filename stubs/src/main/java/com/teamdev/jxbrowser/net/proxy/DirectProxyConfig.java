// Stand-in for the JxBrowser engine (see README): no proxy.
package com.teamdev.jxbrowser.net.proxy;

public final class DirectProxyConfig implements ProxyConfig {
    private DirectProxyConfig() {
    }

    public static DirectProxyConfig newInstance() {
        return new DirectProxyConfig();
    }
}
