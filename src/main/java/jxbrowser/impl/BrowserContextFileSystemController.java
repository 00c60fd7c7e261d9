/*
 * Provides a default data-directory name, built when the class loads by running stored chars
 * through decode. It also keeps a retention period of 31 days in milliseconds. DEFAULT_DATA_DIR is
 * not a compile-time constant, so reading it from another class loads this one.
 */
package jxbrowser.impl;

import java.util.concurrent.TimeUnit;

public class BrowserContextFileSystemController {
    public static final String DEFAULT_DATA_DIR = decode("g\100\0048\1336uhJK\056U5g".toCharArray());
    /**
     * 31 × 86,400,000 ms is 2,678,400,000 ms. That is above the int maximum of 2,147,483,647, so
     * the value is held as a long.
     */
    private static final long RETENTION_PERIOD = TimeUnit.DAYS.toMillis(31);

    // Reverses the XOR obfuscation applied to stored strings.
    private static String decode(char[] chars) {
        // Each char is XORed with a key chosen by its position modulo 7. The array is changed in
        // place, and applying the same pass twice restores the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 74;
                    break;
                case 4:
                    key = 52;
                    break;
                case 5:
                    key = 65;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
