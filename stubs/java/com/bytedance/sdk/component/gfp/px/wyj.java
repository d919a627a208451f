// Stand-in for the Pangle ad SDK (not served here): loads no ad.
// wyj is the SDK's own (obfuscated) HTTP client settings; its builder wyj.px sets the connect
// (px), read (gfp) and write (txu) timeouts and builds (px()).
package com.bytedance.sdk.component.gfp.px;

import java.util.concurrent.TimeUnit;

public class wyj {
    public final String name;
    public final long connectTimeoutMs;
    public final long readTimeoutMs;
    public final long writeTimeoutMs;

    wyj(px builder) {
        name = builder.name;
        connectTimeoutMs = builder.connectTimeoutMs;
        readTimeoutMs = builder.readTimeoutMs;
        writeTimeoutMs = builder.writeTimeoutMs;
    }

    public static class px {
        private final String name;
        private long connectTimeoutMs;
        private long readTimeoutMs;
        private long writeTimeoutMs;

        public px(String name) {
            this.name = name;
        }

        public px px(long timeout, TimeUnit unit) {
            connectTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public px gfp(long timeout, TimeUnit unit) {
            readTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public px txu(long timeout, TimeUnit unit) {
            writeTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public wyj px() {
            return new wyj(this);
        }
    }
}
