// Stand-in for the JxBrowser engine (see README): keeps a profile's proxy settings.
package com.teamdev.jxbrowser.net.proxy;

public final class Proxy {
    private volatile ProxyConfig config = DirectProxyConfig.newInstance();

    public ProxyConfig config() {
        return config;
    }

    public void config(ProxyConfig config) {
        this.config = config;
    }
}
