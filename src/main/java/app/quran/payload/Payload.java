/*
 * Immutable holder for one MessagingClientEvent, created through Builder and serialized by passing
 * the whole object to ProtoEncoderDoNotUse.
 */
package app.quran.payload;

import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class Payload {

    /**
     * A payload built with no data set, so its event is null.
     */
    private static final Payload EMPTY = new Builder().build();

    private final MessagingClientEvent data;

    Payload(MessagingClientEvent data) {
        this.data = data;
    }

    public static Builder builder() {
        return new Builder();
    }

    public MessagingClientEvent getData() {
        return data;
    }

    /**
     * Serialization is handed to ProtoEncoderDoNotUse with this whole payload; nothing in this class encodes the
     * data itself.
     */
    public byte[] toByteArray() {
        return ProtoEncoderDoNotUse.encode(this);
    }

    public static final class Builder {
        private MessagingClientEvent data;

        /**
         * Package-private, so code outside this package gets a builder through Payload.builder().
         */
        Builder() {
            data = null;
        }

        public Payload build() {
            return new Payload(data);
        }

        /**
         * Returns this builder so calls can be chained before build().
         */
        public Builder setData(MessagingClientEvent data) {
            this.data = data;
            return this;
        }

    }

}
