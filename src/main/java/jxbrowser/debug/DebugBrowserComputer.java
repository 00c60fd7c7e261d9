/*
 * Opens desktop and mobile debug windows and shows HTML in new browser tabs, but only when a
 * system property, whose name is held in the stored strings, is the text "true". createTab asks
 * for a browser asynchronously. When the browser exists, the callback loads the HTML on the Swing
 * event thread and adds a tab to the chosen window, under a shared lock. When the property is off,
 * nothing is created and every createTab call does nothing.
 */
package jxbrowser.debug;

import javax.swing.SwingUtilities;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserCreationCallback;
import jxbrowser.impl.JxBrowserUtils;

public class DebugBrowserComputer {
    private static DebugBrowserComputer instance;
    private static DebugBrowserFrame desktopFrame;
    private static DebugBrowserFrame mobileFrame;
    private static boolean enabled;
    private static final Object lock;

    static {
        // Strings are stored XOR-obfuscated; each segment after the first is prefixed with its length.
        String[] strings = new String[3];
        // Unpacks three strings from one packed text. The first segment is 20 chars long. Before
        // each later segment stands one char whose numeric value is that segment's length. So
        // after chars 0 to 19, the char at 20 gives a length n, and the next segment spans 21 to
        // 20+n. The loop stops once the offset reaches the end. The array has three slots, so a
        // fourth segment would overflow it.
        int count = 0;
        String packed = "\074u\173h\051\031\054\012\177nn\053KN5\177\173t\042\134\025\074u\173h\051\031\054\012\177nn\053KN\074ujv\072V\036\017\022h\173o\041N\035\035b7y\053\133\033\037";
        int packedLength = packed.length();
        int segmentLength = 20;
        int offset = 0;
        while (true) {
            strings[count++] = decode(packed.substring(offset, offset + segmentLength).toCharArray());
            offset += segmentLength;
            if (offset >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(offset);
            offset++;
        }
        lock = new Object();
        // The comparison is exact and case-sensitive. If it fails, the windows stay null and
        // enabled stays false, so createTab never reaches them.
        if (Boolean.TRUE.toString().equals(System.getProperty(strings[2]))) {
            desktopFrame = new DebugBrowserFrame(strings[1], DebugBrowserFrame.BrowserType.DESKTOP);
            mobileFrame = new DebugBrowserFrame(strings[0], DebugBrowserFrame.BrowserType.MOBILE);
            enabled = true;
        }
    }

    /**
     * XORs each char in place with a key that repeats every seven positions. Running it again on
     * its output gives back the input. The result is interned.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 29;
                    break;
                case 4:
                    key = 78;
                    break;
                case 5:
                    key = 57;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Holds a tab's name, HTML and target until the asynchronously created browser is ready.
     */
    private static class TabCreationCallback implements JxBrowserCreationCallback {
        private final String tabName;
        private final String html;
        private final boolean mobile;

        private TabCreationCallback(String tabName, String html, boolean mobile) {
            this.tabName = tabName;
            this.html = html;
            this.mobile = mobile;
        }

        @Override
        public void browserCreated(JxBrowser browser) throws Exception {
            // invokeAndWait blocks the creating thread until the tab exists on the Swing thread,
            // and any failure there leaves through browserCreated. The lock keeps changes to the
            // windows in order.
            SwingUtilities.invokeAndWait(() -> {
                synchronized (lock) {
                    browser.setHtml(this.html);
                    if (this.mobile) {
                        mobileFrame.createTab(browser, this.tabName);
                        if (DebugBrowserFrame.flag != 0) {
                            desktopFrame.createTab(browser, this.tabName);
                        }
                    } else {
                        desktopFrame.createTab(browser, this.tabName);
                    }
                }
            });
        }

        /**
         * Creation failures are ignored, so no tab appears.
         */
        @Override
        public void browserCreationFailed(Throwable throwable) throws Exception {
        }
    }

    private DebugBrowserComputer() {
    }

    /**
     * Creates the instance lazily and checks again inside the class lock, so two racing threads do
     * not each build one.
     */
    public static DebugBrowserComputer getInstance() {
        if (instance == null) {
            synchronized (DebugBrowserComputer.class) {
                if (instance == null) {
                    instance = new DebugBrowserComputer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once. The tab appears later, once the browser is created.
     */
    public void createTab(String tabName, String html, boolean mobile) {
        if (enabled) {
            JxBrowserUtils.asyncCreate(new TabCreationCallback(tabName, html, mobile));
        }
    }
}
