// Stand-in for the JxBrowser engine (see README): the bytes written to it become the loaded page.
package com.teamdev.jxbrowser.net;

import java.io.ByteArrayOutputStream;

/**
 * Unlike JxBrowser, status, headers and complete() do nothing here; written bytes become the page.
 */
public final class UrlRequestJob {
    private final ByteArrayOutputStream page;

    public UrlRequestJob(ByteArrayOutputStream page) {
        this.page = page;
    }

    public void write(byte[] bytes) {
        page.write(bytes, 0, bytes.length);
    }

    public void complete() {
    }

    public static final class Options {
        private Options() {
        }

        public static Builder newBuilder(HttpStatus httpStatus) {
            return new Builder();
        }

        public static final class Builder {
            private Builder() {
            }

            public Builder addHttpHeader(HttpHeader httpHeader) {
                return this;
            }

            public Options build() {
                return new Options();
            }
        }
    }
}
