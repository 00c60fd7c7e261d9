// Stand-in for the JxBrowser engine (see README): the event of a finished print job.
package com.teamdev.jxbrowser.print.event;

public final class PrintCompleted {
    private final boolean success;

    public PrintCompleted(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
