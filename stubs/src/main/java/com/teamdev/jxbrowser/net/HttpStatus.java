// Stand-in for the JxBrowser engine (see README): a response status.
package com.teamdev.jxbrowser.net;

public enum HttpStatus {
    OK
}
