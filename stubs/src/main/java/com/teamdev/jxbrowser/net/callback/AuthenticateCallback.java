// Stand-in for the JxBrowser engine (see README): asked for a login; the stand-in itself never asks.
package com.teamdev.jxbrowser.net.callback;

import java.util.function.BiConsumer;

public interface AuthenticateCallback {
    void on(Params params, Action action);

    interface Params {
        boolean isProxy();
    }

    final class Action {
        private final BiConsumer<String, String> credentials;

        public Action(BiConsumer<String, String> credentials) {
            this.credentials = credentials;
        }

        public void authenticate(String userName, String password) {
            credentials.accept(userName, password);
        }
    }
}
