// Stand-in for the JxBrowser engine (see README): a printer gives its print job.
package com.teamdev.jxbrowser.print;

public interface Printer<S> {
    PrintJob<S> printJob();
}
