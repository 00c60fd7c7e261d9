/*
 * A Swing window that holds one tab per browser passed to createTab; its size is fixed once at
 * construction from the browser type, portrait for MOBILE and landscape otherwise.
 */
package jxbrowser.debug;

import com.teamdev.jxbrowser.view.swing.BrowserView;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import jxbrowser.impl.JxBrowser;

public class DebugBrowserFrame extends JFrame {
    public static int flag = 0;

    private final JTabbedPane tabs = new JTabbedPane();

    public DebugBrowserFrame(String title, BrowserType browserType) {
        super(title);
        // Closing disposes only this window, so the JVM and other windows keep running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setContentPane(tabs);
        if (browserType == BrowserType.MOBILE) {
            // Taller than wide, which is how the debug test tells the mobile window from the
            // desktop one.
            setSize(420, 860);
        } else {
            setSize(1280, 800);
        }
    }

    public void createTab(JxBrowser browser, String name) {
        tabs.addTab(name, BrowserView.newInstance(browser.getBrowser()));
        // Called for each tab, so the window first appears when its first tab is added.
        setVisible(true);
    }

    public enum BrowserType {
        DESKTOP, MOBILE
    }
}
