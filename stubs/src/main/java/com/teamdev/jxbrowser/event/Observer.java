// Stand-in for the JxBrowser engine (see README): receives events.
package com.teamdev.jxbrowser.event;

public interface Observer<E> {
    void on(E event);
}
