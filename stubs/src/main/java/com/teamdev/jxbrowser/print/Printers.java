// Stand-in for the JxBrowser engine (see README): the printers offered to a print callback: the PDF printer alone.
package com.teamdev.jxbrowser.print;

public final class Printers<P> {
    private final PdfPrinter<P> pdfPrinter;

    public Printers(PdfPrinter<P> pdfPrinter) {
        this.pdfPrinter = pdfPrinter;
    }

    public PdfPrinter<P> pdfPrinter() {
        return pdfPrinter;
    }
}
