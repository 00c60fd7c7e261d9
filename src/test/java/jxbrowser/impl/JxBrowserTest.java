/*
 * Tests a browser made by JxBrowserUtils against its custom HTML scheme, its composite upload
 * callbacks, its error-state log and PDF printing. One browser is created once and shared by every
 * test, so each test loads its own page first instead of relying on what another left behind.
 */
package jxbrowser.impl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.browser.callback.PrintHtmlCallback;
import com.teamdev.jxbrowser.navigation.LoadUrlParams;
import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jxbrowser.callback.PDFExporterCallback;
import jxbrowser.callback.network.ICompositeDelegate;
import jxbrowser.util.ProxyConfig;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;

class JxBrowserTest {
    @TempDir
    static File folder;
    /**
     * Shared by all tests, which run in no fixed order.
     */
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
        // The umlaut and sharp s check the page bytes come back decoded intact, not only ASCII.
        browser.setHtml("<p>second, grüße</p>");
        assertEquals("<p>second, grüße</p>", browser.getHtml());
        // Every setHtml lands on the same scheme URL; only the posted body changes.
        assertEquals(JxBrowserUtils.htmlUrl(), browser.getCurrentLocation());
        // An empty body gives an empty page, not an error or the previous page.
        browser.setHtml("");
        assertEquals("", browser.getHtml());
        // Raw form bytes posted without TextData come back unchanged, showing the scheme answers
        // with whatever upload body it gets.
        final UploadData form = () -> "a=1&b=2".getBytes(UTF_8);
        browser.getBrowser().navigation().loadUrlAndWait(LoadUrlParams.newBuilder(JxBrowserUtils.htmlUrl()).uploadData(form).build());
        assertEquals("a=1&b=2", browser.getHtml());
    }

    @Test
    @SuppressWarnings("unchecked")
    void addedUploadCallbacksSeeEachPostedPageUntilRemoved() {
        // The network's upload callback is the composite delegate, so extra callbacks are added to
        // it rather than replacing it.
        final ICompositeDelegate<BeforeSendUploadDataCallback> delegate = (ICompositeDelegate<BeforeSendUploadDataCallback>)
                browser.getBrowser().profile().network().get(BeforeSendUploadDataCallback.class).get();
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        final List<String> third = new ArrayList<>();
        // Kept in a variable because remove needs the same instance that was added.
        final BeforeSendUploadDataCallback removed = recorder(second);
        delegate.add(recorder(first));
        delegate.add(removed);
        delegate.add(recorder(third));

        // "one" reaches all three recorders; after removing the second, "two" reaches only the
        // first and third.
        browser.setHtml("one");
        delegate.remove(removed);
        browser.setHtml("two");

        // The order inside each list is the order of the page loads.
        assertEquals(asList("one", "two"), first);
        assertEquals(asList("one"), second);
        assertEquals(asList("one", "two"), third);
    }

    @Test
    void stateLogCarriesTheHtmlAndAScreenshotOrItsOwnError() throws Exception {
        browser.setHtml("<p>state</p>");
        final List<Object> logged = new ArrayList<>();
        // A proxy logger that records only the last argument of each call; for varargs logging
        // calls that last argument is the whole Object array.
        final Logger log = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[]{Logger.class},
                (proxy, method, args) -> logged.add(args[args.length - 1]));

        JxBrowserUtils.logErrorBrowserStateSilently(browser, log, "failed", new IllegalStateException("boom"));
        // The array holds, in order: message, URL, Base64 HTML, Base64 PNG screenshot and the
        // error's trace.
        final Object[] parts = (Object[]) logged.get(0);
        assertEquals("failed", parts[0]);
        assertEquals(browser.getCurrentLocation(), parts[1]);
        assertEquals("<p>state</p>", new String(Base64.getDecoder().decode((String) parts[2]), UTF_8));
        final BufferedImage screenshot = JxBrowserUtils.fromBase64ToImagePNG((String) parts[3]);
        // 1920x1080 is the size the browser is given at creation.
        assertEquals(1920, screenshot.getWidth());
        assertEquals(1080, screenshot.getHeight());
        assertTrue(((String) parts[4]).contains("IllegalStateException: boom"));

        // A null error makes building the state fail; the call does not throw but logs the
        // NullPointerException as the last argument of a second entry.
        JxBrowserUtils.logErrorBrowserStateSilently(browser, log, "no error given", null);
        assertInstanceOf(NullPointerException.class, logged.get(1));
    }

    @Test
    void printingWritesAnA4PdfAndReleasesTheLatch(@TempDir File pdfFolder) throws Exception {
        final File pdf = new File(pdfFolder, "page.pdf");
        final CountDownLatch printed = new CountDownLatch(1);
        // Replaces any print callback on the shared browser before printing.
        browser.getBrowser().set(PrintHtmlCallback.class, new PDFExporterCallback(pdf, printed));
        browser.getBrowser().mainFrame().get().print();

        // Waits at most ten seconds; false here means the exporter never counted down.
        assertTrue(printed.await(10, TimeUnit.SECONDS));
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            // A tolerance of one point lets rounding in the page size pass.
            assertEquals(PDRectangle.A4.getWidth(), document.getPage(0).getMediaBox().getWidth(), 1);
            assertEquals(PDRectangle.A4.getHeight(), document.getPage(0).getMediaBox().getHeight(), 1);
        }
    }

    /**
     * Returns a callback that records each upload body as UTF-8 text and lets the upload proceed
     * unchanged.
     */
    private static BeforeSendUploadDataCallback recorder(List<String> uploads) {
        return params -> {
            uploads.add(new String(params.uploadData().bytes(), UTF_8));
            return BeforeSendUploadDataCallback.Response.proceed();
        };
    }
}
