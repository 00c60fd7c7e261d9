// Stand-in for the JxBrowser engine (see README): the body of a request.
package com.teamdev.jxbrowser.net;

public interface UploadData {
    byte[] bytes();
}
