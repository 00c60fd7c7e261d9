// Stand-in for the JxBrowser engine (see README): a blank bitmap of the browser's size.
package com.teamdev.jxbrowser.ui;

public final class Bitmap {
    private final int width;
    private final int height;

    public Bitmap(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Stand-in only. */
    public int width() {
        return width;
    }

    /** Stand-in only. */
    public int height() {
        return height;
    }
}
