// Stand-in for the JxBrowser engine (see README): keeps the user data folder and the custom schemes; other options change nothing.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class EngineOptions {
    private final Path userDataDir;
    private final Map<Scheme, InterceptUrlRequestCallback> schemes;

    private EngineOptions(Builder builder) {
        this.userDataDir = builder.userDataDir;
        this.schemes = new HashMap<>(builder.schemes);
    }

    /**
     * The rendering mode is ignored here, whereas JxBrowser uses it to choose how browsers are
     * rendered.
     */
    public static Builder newBuilder(RenderingMode renderingMode) {
        return new Builder();
    }

    public Path userDataDir() {
        return userDataDir;
    }

    public Map<Scheme, InterceptUrlRequestCallback> schemes() {
        return schemes;
    }

    public static final class Builder {
        private Path userDataDir;
        private final Map<Scheme, InterceptUrlRequestCallback> schemes = new HashMap<>();

        private Builder() {
        }

        public Builder userDataDir(Path userDataDir) {
            this.userDataDir = userDataDir;
            return this;
        }

        public Builder addScheme(Scheme scheme, InterceptUrlRequestCallback callback) {
            schemes.put(scheme, callback);
            return this;
        }

        /**
         * The key is not checked here; JxBrowser refuses to start without a valid license key.
         */
        public Builder licenseKey(String licenseKey) {
            return this;
        }

        public Builder chromiumDir(Path chromiumDir) {
            return this;
        }

        public Builder language(Language language) {
            return this;
        }

        public Builder allowFileAccessFromFiles() {
            return this;
        }

        public Builder disableWebSecurity() {
            return this;
        }

        public Builder disableChromiumTraffic() {
            return this;
        }

        public Builder disableGpu() {
            return this;
        }

        public Builder enableAutoplay() {
            return this;
        }

        public Builder disableTouchMenu() {
            return this;
        }

        public Builder remoteDebuggingPort(int port) {
            return this;
        }

        public Builder addSwitch(String chromiumSwitch) {
            return this;
        }

        public Builder enableProprietaryFeature(ProprietaryFeature feature) {
            return this;
        }

        public EngineOptions build() {
            return new EngineOptions(this);
        }
    }
}
