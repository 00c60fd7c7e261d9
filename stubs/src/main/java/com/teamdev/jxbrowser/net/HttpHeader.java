// Stand-in for the JxBrowser engine (see README): a response header (the stand-in sends no response anywhere).
package com.teamdev.jxbrowser.net;

public final class HttpHeader {
    private HttpHeader() {
    }

    public static HttpHeader of(String name, String value) {
        return new HttpHeader();
    }
}
