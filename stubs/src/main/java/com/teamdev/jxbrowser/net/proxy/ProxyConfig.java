// Stand-in for the JxBrowser engine (see README): a profile's proxy settings.
package com.teamdev.jxbrowser.net.proxy;

public interface ProxyConfig {
}
