// Stand-in for the JxBrowser engine (see README): sees the upload data of each request.
package com.teamdev.jxbrowser.net.callback;

import com.teamdev.jxbrowser.net.UploadData;

public interface BeforeSendUploadDataCallback {
    Response on(Params params);

    interface Params {
        UploadData uploadData();
    }

    final class Response {
        private Response() {
        }

        public static Response proceed() {
            return new Response();
        }
    }
}
