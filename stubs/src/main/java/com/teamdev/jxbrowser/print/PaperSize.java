// Stand-in for the JxBrowser engine (see README): paper sizes, in PDF points.
package com.teamdev.jxbrowser.print;

public enum PaperSize {
    ISO_A4(210, 297);

    final float width;
    final float height;

    PaperSize(int widthMillimetres, int heightMillimetres) {
        this.width = widthMillimetres * 72 / 25.4f;
        this.height = heightMillimetres * 72 / 25.4f;
    }
}
