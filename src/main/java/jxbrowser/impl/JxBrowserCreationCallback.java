/*
 * Told either of the browser an asynchronous create made or of why the create failed.
 */
package jxbrowser.impl;

public interface JxBrowserCreationCallback {
    void browserCreated(JxBrowser jxBrowser) throws Exception;

    void browserCreationFailed(Throwable throwable) throws Exception;
}
