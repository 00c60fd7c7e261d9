package jxbrowser.impl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxbrowser.callback.network.ICompositeDelegate;
import jxbrowser.util.ProxyConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JxBrowserTest {
    @TempDir
    static File folder;
    static JxBrowser browser;

    @BeforeAll
    static void start() throws Exception {
        JxBrowserUtils.initialize(folder, ProxyConfig.EMPTY, false, false);
        browser = JxBrowserUtils.create();
    }

    @Test
    void setHtmlLoadsThePageThroughTheCustomScheme() {
        browser.setHtml("<p>first</p>");
        assertEquals("<p>first</p>", browser.getHtml());
        browser.setHtml("<p>second, grüße</p>");
        assertEquals("<p>second, grüße</p>", browser.getHtml());
        assertEquals(JxBrowserUtils.htmlUrl(), browser.getCurrentLocation());
        browser.setHtml("");
        assertEquals("", browser.getHtml());
    }

    @Test
    @SuppressWarnings("unchecked")
    void addedUploadCallbacksSeeEachPostedPageUntilRemoved() {
        final ICompositeDelegate<BeforeSendUploadDataCallback> delegate = (ICompositeDelegate<BeforeSendUploadDataCallback>)
                browser.getBrowser().profile().network().get(BeforeSendUploadDataCallback.class).get();
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        final List<String> third = new ArrayList<>();
        final BeforeSendUploadDataCallback removed = recorder(second);
        delegate.add(recorder(first));
        delegate.add(removed);
        delegate.add(recorder(third));

        browser.setHtml("one");
        delegate.remove(removed);
        browser.setHtml("two");

        assertEquals(asList("one", "two"), first);
        assertEquals(asList("one"), second);
        assertEquals(asList("one", "two"), third);
    }

    private static BeforeSendUploadDataCallback recorder(List<String> uploads) {
        return params -> {
            uploads.add(new String(params.uploadData().bytes(), UTF_8));
            return BeforeSendUploadDataCallback.Response.proceed();
        };
    }
}
