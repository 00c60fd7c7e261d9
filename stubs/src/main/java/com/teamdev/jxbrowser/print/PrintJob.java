// Stand-in for the JxBrowser engine (see README): prints through its settings and tells its observers how it went.
package com.teamdev.jxbrowser.print;

import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.print.event.PrintCompleted;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PrintJob<S> {
    private final S settings;
    private final List<Observer<PrintCompleted>> observers = new CopyOnWriteArrayList<>();

    PrintJob(S settings) {
        this.settings = settings;
    }

    public S settings() {
        return settings;
    }

    public Subscription on(Class<PrintCompleted> eventClass, Observer<PrintCompleted> observer) {
        observers.add(observer);
        return () -> observers.remove(observer);
    }

    /** Stand-in only: prints the job and tells the observers whether it succeeded. */
    public void print() {
        final PrintCompleted completed = new PrintCompleted(((PdfPrinter.HtmlSettings) settings).writePdf());
        observers.forEach(observer -> observer.on(completed));
    }
}
