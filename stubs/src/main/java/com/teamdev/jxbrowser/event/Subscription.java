// Stand-in for the JxBrowser engine (see README): cancels an observer.
package com.teamdev.jxbrowser.event;

public interface Subscription {
    void unsubscribe();
}
