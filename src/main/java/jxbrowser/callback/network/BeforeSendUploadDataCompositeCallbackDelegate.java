/*
 * Gathers the upload-data callbacks for one network event. An optional first callback is fixed at
 * construction, and a chain can grow and shrink at run time through the multicaster. On each
 * request the first callback runs first and decides the response. The chain runs after it, and its
 * responses are ignored. With no first callback, or when it returns null, the request proceeds.
 */
package jxbrowser.callback.network;

import com.teamdev.jxbrowser.deps.org.checkerframework.checker.nullness.qual.Nullable;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;

import jxbrowser.impl.JxBrowser;

public class BeforeSendUploadDataCompositeCallbackDelegate implements BeforeSendUploadDataCallback, ICompositeDelegate<BeforeSendUploadDataCallback> {
    public static boolean sendBusy = false;
    private final BeforeSendUploadDataCallback initialCallback;
    /**
     * Root of the multicaster chain, and null while the chain is empty. It is written only under
     * this object's lock but read without that lock in on.
     */
    private BeforeSendUploadDataCallback callbacks;

    public BeforeSendUploadDataCompositeCallbackDelegate() {
        this(null);
    }

    public BeforeSendUploadDataCompositeCallbackDelegate(@Nullable BeforeSendUploadDataCallback beforeSendUploadDataCallback) {
        this.initialCallback = beforeSendUploadDataCallback;
    }

    @Override
    public synchronized void add(BeforeSendUploadDataCallback beforeSendUploadDataCallback) {
        // Adding null leaves the chain unchanged, because the multicaster returns the other side.
        this.callbacks = BeforeSendUploadDataCallbackMulticaster.add(this.callbacks, beforeSendUploadDataCallback);
    }

    @Override
    public synchronized void remove(BeforeSendUploadDataCallback beforeSendUploadDataCallback) {
        if (beforeSendUploadDataCallback == null) {
            return;
        }
        this.callbacks = BeforeSendUploadDataCallbackMulticaster.remove(this.callbacks, beforeSendUploadDataCallback);
    }

    @Override
    public Response on(Params params) {
        Response response = null;
        final boolean currentFlag = sendBusy;
        if (initialCallback != null) {
            response = initialCallback.on(params);
        }
        if (callbacks != null) {
            callbacks.on(params);
        }
        if (currentFlag) {
            JxBrowser.counter++;
        }
        // A null from the first callback falls back to proceed, so the engine always gets a
        // response.
        return response != null ? response : Response.proceed();
    }
}
