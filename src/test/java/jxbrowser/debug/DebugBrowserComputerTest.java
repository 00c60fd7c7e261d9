/*
 * Checks that, with the debug property on, DebugBrowserComputer puts a desktop tab and a mobile
 * tab into two different debug windows, each holding exactly one tab with the given title and
 * page. The windows are found among all AWT frames and told apart only by shape.
 */
package jxbrowser.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.Frame;
import java.io.File;
import javax.swing.JTabbedPane;

import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.util.ProxyConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugBrowserComputerTest {
    @TempDir
    static File folder;

    @Test
    void tabsLandInTheDesktopAndTheMobileWindow() throws Exception {
        // With this property off, createTab does nothing and no window would ever be found.
        System.setProperty("jxbrowser.debug", "true");
        JxBrowserUtils.initialize(folder, ProxyConfig.EMPTY, false, false);
        DebugBrowserComputer.getInstance().createTab("desktop tab", "<p>desktop</p>", false);
        DebugBrowserComputer.getInstance().createTab("mobile tab", "<p>mobile</p>", true);

        assertTab(window(false), "desktop tab", "<p>desktop</p>");
        assertTab(window(true), "mobile tab", "<p>mobile</p>");
    }

    private static DebugBrowserFrame window(boolean mobile) {
        for (Frame frame : Frame.getFrames()) {
            // Width below height matches the 420x860 mobile frame; 1280x800 gives false and so
            // matches the desktop frame.
            if (frame instanceof DebugBrowserFrame && frame.getWidth() < frame.getHeight() == mobile) {
                return (DebugBrowserFrame) frame;
            }
        }
        throw new AssertionError("no debug window");
    }

    private static void assertTab(DebugBrowserFrame window, String name, String html) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, because the window can become
        // visible after createTab returns.
        for (int wait = 0; wait < 100 && !window.isVisible(); wait++) {
            Thread.sleep(100);
        }
        assertTrue(window.isVisible());
        final JTabbedPane tabs = (JTabbedPane) window.getContentPane();
        // One tab per window shows the desktop and mobile calls did not share a window.
        assertEquals(1, tabs.getTabCount());
        assertEquals(name, tabs.getTitleAt(0));
        // Reads the page from the engine browser behind the tab's Swing view, not from the HTML
        // that was passed in.
        assertEquals(html, ((BrowserView) tabs.getComponentAt(0)).browser().mainFrame().get().html());
    }
}
