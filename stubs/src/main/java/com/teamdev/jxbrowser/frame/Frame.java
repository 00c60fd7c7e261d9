// Stand-in for the JxBrowser engine (see README): a frame holds the HTML that was loaded into it.
package com.teamdev.jxbrowser.frame;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.PrintHtmlCallback;
import com.teamdev.jxbrowser.print.PdfPrinter;
import com.teamdev.jxbrowser.print.Printers;

public final class Frame {
    private final Browser browser;
    private final String html;

    public Frame(Browser browser, String html) {
        this.browser = browser;
        this.html = html;
    }

    public String html() {
        return html;
    }

    public void print() {
        browser.get(PrintHtmlCallback.class).ifPresent(callback -> {
            final Printers<PdfPrinter.HtmlSettings> printers = new Printers<>(new PdfPrinter<>(new PdfPrinter.HtmlSettings()));
            callback.on(() -> printers, new PrintHtmlCallback.Action());
        });
    }
}
