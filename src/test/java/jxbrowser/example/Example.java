/*
 * The page comes from the first argument or from a built-in heading. Every step runs in turn on
 * the main thread, printing waits up to 30 seconds for the PDF, and the engine is shut down in
 * finally even when a step throws.
 */
package jxbrowser.example;

import com.teamdev.jxbrowser.browser.callback.PrintHtmlCallback;
import com.teamdev.jxbrowser.frame.Frame;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jxbrowser.callback.PDFExporterCallback;
import jxbrowser.debug.DebugBrowserComputer;
import jxbrowser.impl.BrowserContextFileSystemController;
import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.JxBrowserConfigurationBuilder;
import jxbrowser.util.ProxyConfig;

import org.slf4j.LoggerFactory;

// What a caller does: start the engine, load a page, read it back, print it, log its state, shut down.
public class Example {
    public static void main(String[] args) throws Exception {
        final String html = args.length > 0 ? args[0] : "<html><body><h1>Hello from the example</h1></body></html>";
        final File resources = new File(BrowserContextFileSystemController.DEFAULT_DATA_DIR);

        // Must come before create: JxBrowserUtilsTest shows create throws until the engine has
        // been started.
        JxBrowserUtils.initialize(resources, ProxyConfig.EMPTY, false, false);
        try {
            // shows the page in a debug window when the debug property is on, else does nothing
            DebugBrowserComputer.getInstance().createTab("example", html, false);

            final JxBrowser browser = JxBrowserUtils.create(new JxBrowserConfigurationBuilder()
                    .setAcceptedLanguage("en-US")
                    .create());
            browser.setHtml(html);
            System.out.println("HTML: " + browser.getHtml());
            System.out.println("Location: " + browser.getCurrentLocation());

            final File pdf = new File(resources, "example.pdf");
            // A count of one, so the first countdown by the PDF exporter releases the wait below.
            final CountDownLatch printed = new CountDownLatch(1);
            // Registered before print is called, so the print request reaches the exporter that
            // writes the file.
            browser.getBrowser().set(PrintHtmlCallback.class, new PDFExporterCallback(pdf, printed));
            browser.getBrowser().mainFrame().ifPresent(Frame::print);
            // await gives false when 30 seconds pass with no countdown, so a stalled print prints
            // "not printed" instead of hanging.
            System.out.println(printed.await(30, TimeUnit.SECONDS) ? "PDF: " + pdf.getAbsolutePath() : "PDF: not printed");

            // The made-up exception only fills the error slot; the call logs the page's URL, HTML,
            // screenshot and that exception's trace.
            JxBrowserUtils.logErrorBrowserStateSilently(browser, LoggerFactory.getLogger(Example.class),
                    "Example browser state", new Exception("example"));
        } finally {
            JxBrowserUtils.shutdown();
        }
    }
}
