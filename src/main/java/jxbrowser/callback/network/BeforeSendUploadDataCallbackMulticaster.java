package jxbrowser.callback.network;

import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;

import jxbrowser.impl.JxBrowser;

public class BeforeSendUploadDataCallbackMulticaster implements BeforeSendUploadDataCallback {
    private final BeforeSendUploadDataCallback first;
    private final BeforeSendUploadDataCallback second;

    private BeforeSendUploadDataCallbackMulticaster(BeforeSendUploadDataCallback firstParam, BeforeSendUploadDataCallback secondParam) {
        this.first = firstParam;
        this.second = secondParam;
    }

    public static BeforeSendUploadDataCallback add(BeforeSendUploadDataCallback oldListener, BeforeSendUploadDataCallback newListenerValue) {
        if (oldListener == null) {
            return newListenerValue;
        }
        if (newListenerValue == null) {
            return oldListener;
        }
        return new BeforeSendUploadDataCallbackMulticaster(oldListener, newListenerValue);
    }

    public static BeforeSendUploadDataCallback remove(BeforeSendUploadDataCallback callback, BeforeSendUploadDataCallback callback2) {
        if (callback == callback2 || callback == null) {
            return null;
        }
        if (callback instanceof BeforeSendUploadDataCallbackMulticaster) {
            return ((BeforeSendUploadDataCallbackMulticaster) callback).removeCallback(callback2);
        }
        return callback;
    }

    @Override
    public Response on(Params params) {
        final boolean currentFlag = BeforeSendUploadDataCompositeCallbackDelegate.sendBusy;
        this.first.on(params);
        this.second.on(params);
        Response response = Response.proceed();
        if (JxBrowser.counter != 0) {
            BeforeSendUploadDataCompositeCallbackDelegate.sendBusy = !currentFlag;
        }
        return response;
    }

    private BeforeSendUploadDataCallback removeCallback(BeforeSendUploadDataCallback callback) {
        if (callback == this.first) {
            return this.second;
        }
        if (callback == this.second) {
            return this.first;
        }
        BeforeSendUploadDataCallback callback2 = remove(this.first, callback);
        BeforeSendUploadDataCallback callback3 = remove(this.second, callback);
        if (callback2 == this.first && callback3 == this.second) {
            return this;
        }
        return add(callback2, callback3);
    }
}
