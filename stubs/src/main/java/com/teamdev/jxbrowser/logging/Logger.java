// Stand-in for the JxBrowser engine (see README): the engine's own java.util.logging logger.
package com.teamdev.jxbrowser.logging;

public final class Logger {
    private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger("com.teamdev.jxbrowser");

    static {
        LOGGER.setUseParentHandlers(false);
        LOGGER.addHandler(new java.util.logging.ConsoleHandler());
    }

    private Logger() {
    }

    private static java.util.logging.Logger logger() {
        return LOGGER;
    }
}
