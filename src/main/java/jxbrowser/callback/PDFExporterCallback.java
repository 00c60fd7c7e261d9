/*
 * Handles a request to print HTML by handing it to the PDF printer, which writes A4 pages with
 * backgrounds, no header or footer, and margins of 0, 0, 20 and 0 into the given file. The caller
 * supplies the latch and is counted down when the print job reports success. A thread waiting on
 * it can then go on, knowing the PDF is written. A failed job leaves the latch as it is, so such a
 * waiter keeps blocking.
 */
package jxbrowser.callback;

import com.teamdev.jxbrowser.browser.callback.PrintHtmlCallback;
import com.teamdev.jxbrowser.print.PageMargins;
import com.teamdev.jxbrowser.print.PaperSize;
import com.teamdev.jxbrowser.print.PdfPrinter;
import com.teamdev.jxbrowser.print.PrintJob;
import com.teamdev.jxbrowser.print.event.PrintCompleted;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import jxbrowser.impl.JxBrowser;

public class PDFExporterCallback implements PrintHtmlCallback {
    public static boolean printBusy = false;
    private final File outputFile;
    private final CountDownLatch latch;

    public PDFExporterCallback(File outputFile, CountDownLatch latch) {
        this.outputFile = outputFile;
        this.latch = latch;
        if (JxBrowser.counter != 0) {
            printBusy = !printBusy;
        }
    }

    @Override
    public void on(Params params, Action action) {
        final boolean busy = printBusy;
        // The PDF printer and its job come from the request's own params, so each request gets its
        // own job and settings.
        PdfPrinter<PdfPrinter.HtmlSettings> pdfPrinter = params.printers().pdfPrinter();
        PrintJob<PdfPrinter.HtmlSettings> printJob = pdfPrinter.printJob();
        printJob.settings() // Configure PDF printer settings
                .pdfFilePath(this.outputFile.toPath())
                .enablePrintingBackgrounds()
                .pageMargins(PageMargins.of(0, 0, 20, 0))
                .paperSize(PaperSize.ISO_A4)
                .disablePrintingHeaderFooter()
                .apply();
        // The listener is attached before the printer is handed back through the action, so it is
        // in place before the job is started.
        printJob.on(PrintCompleted.class, event -> { // Register for print events.
            if (event.isSuccess()) {
                // The latch is counted down only on success, never on failure.
                latch.countDown();
            }
        });
        // Returns the configured PDF printer to the engine, so the job runs with the settings
        // applied above.
        action.proceed(pdfPrinter);
        if (busy) {
            JxBrowser.counter++;
        }
    }
}
