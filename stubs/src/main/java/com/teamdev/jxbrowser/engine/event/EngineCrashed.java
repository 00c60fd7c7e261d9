// Stand-in for the JxBrowser engine (see README): the event of the engine's process dying.
package com.teamdev.jxbrowser.engine.event;

public final class EngineCrashed {
    private final int exitCode;

    public EngineCrashed(int exitCode) {
        this.exitCode = exitCode;
    }

    public int exitCode() {
        return exitCode;
    }
}
