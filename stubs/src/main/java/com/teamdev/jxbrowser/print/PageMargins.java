// Stand-in for the JxBrowser engine (see README): page margins (a blank page has nothing to shift).
package com.teamdev.jxbrowser.print;

public final class PageMargins {
    private PageMargins() {
    }

    public static PageMargins of(int top, int bottom, int left, int right) {
        return new PageMargins();
    }
}
