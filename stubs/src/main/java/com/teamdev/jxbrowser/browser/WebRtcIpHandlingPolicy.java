// Stand-in for the JxBrowser engine (see README): WebRTC IP handling policies.
package com.teamdev.jxbrowser.browser;

public enum WebRtcIpHandlingPolicy {
    DEFAULT
}
