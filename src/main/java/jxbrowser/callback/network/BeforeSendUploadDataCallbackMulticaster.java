/*
 * Joins two upload-data callbacks into one fixed pair, and pairs can nest into a binary tree.
 * Calling the pair runs the left branch and then the right one, depth first. Removing a callback
 * rebuilds only the branches that held it. The composite delegate keeps the root of this tree. The
 * responses of the chained callbacks are thrown away, and a pair always answers proceed.
 */
package jxbrowser.callback.network;

import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;

import jxbrowser.impl.JxBrowser;

public class BeforeSendUploadDataCallbackMulticaster implements BeforeSendUploadDataCallback {
    private final BeforeSendUploadDataCallback first;
    private final BeforeSendUploadDataCallback second;

    private BeforeSendUploadDataCallbackMulticaster(BeforeSendUploadDataCallback first, BeforeSendUploadDataCallback second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A null on either side returns the other side unchanged, so no wrapper is made for a single
     * callback. For example, add(null, a) is a, add(a, b) is pair(a, b), and add(pair(a, b), c) is
     * pair(pair(a, b), c).
     */
    public static BeforeSendUploadDataCallback add(BeforeSendUploadDataCallback oldListener, BeforeSendUploadDataCallback newListener) {
        if (oldListener == null) {
            return newListener;
        }
        if (newListener == null) {
            return oldListener;
        }
        return new BeforeSendUploadDataCallbackMulticaster(oldListener, newListener);
    }

    /**
     * Matching is by identity. Removing the root itself, or removing from null, gives null. A
     * plain callback that does not match is returned as it is.
     */
    public static BeforeSendUploadDataCallback remove(BeforeSendUploadDataCallback callback, BeforeSendUploadDataCallback removed) {
        if (callback == removed || callback == null) {
            return null;
        }
        if (callback instanceof BeforeSendUploadDataCallbackMulticaster) {
            return ((BeforeSendUploadDataCallbackMulticaster) callback).removeCallback(removed);
        }
        return callback;
    }

    @Override
    public Response on(Params params) {
        final boolean currentFlag = BeforeSendUploadDataCompositeCallbackDelegate.sendBusy;
        this.first.on(params);
        // The values returned by first and second are ignored.
        this.second.on(params);
        if (JxBrowser.counter != 0) {
            BeforeSendUploadDataCompositeCallbackDelegate.sendBusy = !currentFlag;
        }
        return Response.proceed();
    }

    /**
     * If a direct child matches, its sibling is returned and the child is dropped. Otherwise both
     * branches are searched. If neither changed, the same pair is returned, so callers higher up
     * keep their branch. For example, removing b from pair(pair(a, b), c) gives add(a, c), which
     * is pair(a, c).
     */
    private BeforeSendUploadDataCallback removeCallback(BeforeSendUploadDataCallback callback) {
        if (callback == this.first) {
            return this.second;
        }
        if (callback == this.second) {
            return this.first;
        }
        BeforeSendUploadDataCallback firstRemaining = remove(this.first, callback);
        BeforeSendUploadDataCallback secondRemaining = remove(this.second, callback);
        if (firstRemaining == this.first && secondRemaining == this.second) {
            return this;
        }
        return add(firstRemaining, secondRemaining);
    }
}
