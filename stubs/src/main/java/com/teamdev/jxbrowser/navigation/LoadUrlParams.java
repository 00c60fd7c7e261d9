// Stand-in for the JxBrowser engine (see README): a URL and its upload data.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.net.UploadData;

import java.util.Optional;

/**
 * Keeps only URL and optional upload data; JxBrowser's builder also sets extra headers and a
 * referrer.
 */
public final class LoadUrlParams {
    private final String url;
    private final UploadData uploadData;

    private LoadUrlParams(Builder builder) {
        this.url = builder.url;
        this.uploadData = builder.uploadData;
    }

    public static Builder newBuilder(String url) {
        return new Builder(url);
    }

    public String url() {
        return url;
    }

    public Optional<UploadData> uploadData() {
        return Optional.ofNullable(uploadData);
    }

    public static final class Builder {
        private final String url;
        private UploadData uploadData;

        private Builder(String url) {
            this.url = url;
        }

        public Builder uploadData(UploadData uploadData) {
            this.uploadData = uploadData;
            return this;
        }

        public LoadUrlParams build() {
            return new LoadUrlParams(this);
        }
    }
}
