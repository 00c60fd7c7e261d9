/*
 * Wraps one engine browser: it loads HTML, reads back the main frame's markup and URL, and turns
 * the engine's bitmap into an AWT image. setHtml waits for the load to finish, so getHtml and
 * getCurrentLocation called after it already see the new page.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.LoadUrlParams;
import com.teamdev.jxbrowser.net.TextData;
import com.teamdev.jxbrowser.view.swing.graphics.BitmapImage;

import java.awt.image.BufferedImage;

public class JxBrowser {
    public static int counter = 0;

    private final Browser browser;

    public JxBrowser(Browser browser) {
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }

    // posts the HTML to the custom scheme that JxBrowserUtils registers; its handler answers with it as the page
    public void setHtml(String html) {
        browser.navigation().loadUrlAndWait(LoadUrlParams.newBuilder(JxBrowserUtils.htmlUrl())
                .uploadData(TextData.of(html))
                .build());
    }

    public String getHtml() {
        // An absent main frame gives an empty string, never null.
        return browser.mainFrame().map(Frame::html).orElse("");
    }

    public String getCurrentLocation() {
        return browser.url();
    }

    public BufferedImage getScreenshot() {
        // The image has the browser's current size, 1920x1080 for browsers made by JxBrowserUtils,
        // as its tests check.
        return BitmapImage.toToolkit(browser.bitmap());
    }
}
