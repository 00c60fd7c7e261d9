// Stand-in for the JxBrowser engine (see README): a Swing component that paints the browser's bitmap.
package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.view.swing.graphics.BitmapImage;

import java.awt.Graphics;
import javax.swing.JComponent;

public final class BrowserView extends JComponent {
    private final Browser browser;

    private BrowserView(Browser browser) {
        this.browser = browser;
    }

    public static BrowserView newInstance(Browser browser) {
        return new BrowserView(browser);
    }

    public Browser browser() {
        return browser;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        graphics.drawImage(BitmapImage.toToolkit(browser.bitmap()), 0, 0, null);
    }
}
