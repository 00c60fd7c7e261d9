// Stand-in for the JxBrowser engine (see README): writes a one-page blank PDF of the set paper size with Apache PDFBox.
package com.teamdev.jxbrowser.print;

import java.io.IOException;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Prints one blank page of the chosen paper size, unlike JxBrowser, which prints the page's
 * content; margins, backgrounds, header and footer, and apply() are ignored.
 */
public final class PdfPrinter<S> implements Printer<S> {
    private final PrintJob<S> printJob;

    public PdfPrinter(S settings) {
        this.printJob = new PrintJob<>(settings);
    }

    @Override
    public PrintJob<S> printJob() {
        return printJob;
    }

    public static final class HtmlSettings {
        private Path pdfFilePath;
        private PaperSize paperSize = PaperSize.ISO_A4;

        public HtmlSettings pdfFilePath(Path pdfFilePath) {
            this.pdfFilePath = pdfFilePath;
            return this;
        }

        public HtmlSettings paperSize(PaperSize paperSize) {
            this.paperSize = paperSize;
            return this;
        }

        public HtmlSettings pageMargins(PageMargins pageMargins) {
            return this;
        }

        public HtmlSettings enablePrintingBackgrounds() {
            return this;
        }

        public HtmlSettings disablePrintingHeaderFooter() {
            return this;
        }

        public void apply() {
        }

        boolean writePdf() {
            try (PDDocument document = new PDDocument()) {
                document.addPage(new PDPage(new PDRectangle(paperSize.width, paperSize.height)));
                document.save(pdfFilePath.toFile());
                return true;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
    }
}
