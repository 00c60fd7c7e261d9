// Stand-in for the JxBrowser engine (see README): how browsers render (nothing is rendered here).
package com.teamdev.jxbrowser.engine;

public enum RenderingMode {
    OFF_SCREEN
}
