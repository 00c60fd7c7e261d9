// Stand-in for the JxBrowser engine (see README): runs the profile's upload-data callback, then the scheme's interceptor, whose bytes become the page.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.function.BiConsumer;

/**
 * Loads nothing itself, unlike JxBrowser, which fetches over the network: the page is what the URL
 * scheme's interceptor writes, empty without one, and the interceptor's and upload callback's
 * Responses are ignored.
 */
public final class Navigation {
    private final Browser browser;
    private final BiConsumer<String, String> onLoaded;

    /** Stand-in only: onLoaded takes the URL and the HTML of each loaded page. */
    public Navigation(Browser browser, BiConsumer<String, String> onLoaded) {
        this.browser = browser;
        this.onLoaded = onLoaded;
    }

    public void loadUrlAndWait(LoadUrlParams params) {
        final Optional<UploadData> uploadData = params.uploadData();
        uploadData.ifPresent(data -> browser.profile().network().get(BeforeSendUploadDataCallback.class)
                .ifPresent(callback -> callback.on(() -> data)));

        final ByteArrayOutputStream page = new ByteArrayOutputStream();
        final String scheme = params.url().substring(0, Math.max(0, params.url().indexOf(':')));
        final InterceptUrlRequestCallback interceptor = browser.engine().options().schemes().get(Scheme.of(scheme));
        if (interceptor != null) {
            interceptor.on(new InterceptUrlRequestCallback.Params() {
                @Override
                public Optional<UploadData> uploadData() {
                    return uploadData;
                }

                @Override
                public UrlRequestJob newUrlRequestJob(UrlRequestJob.Options options) {
                    return new UrlRequestJob(page);
                }
            });
        }
        onLoaded.accept(params.url(), new String(page.toByteArray(), StandardCharsets.UTF_8));
    }
}
