// Stand-in for the JxBrowser engine (see README): asked how to print a page.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.print.PdfPrinter;
import com.teamdev.jxbrowser.print.Printer;
import com.teamdev.jxbrowser.print.Printers;

public interface PrintHtmlCallback {
    void on(Params params, Action action);

    interface Params {
        Printers<PdfPrinter.HtmlSettings> printers();
    }

    final class Action {
        public void proceed(Printer<?> printer) {
            printer.printJob().print();
        }
    }
}
