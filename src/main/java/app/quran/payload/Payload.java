package app.quran.payload;

import com.google.firebase.messaging.G_2;

public final class Payload {

    private static final Payload EMPTY = new Builder().build();

    private final Data data;

    Payload(Data data) {
        this.data = data;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Data getData() {
        return data;
    }

    /**
     * Serialization is handed to G_2 with this whole payload; nothing in this class encodes the
     * data itself.
     */
    public byte[] toByteArray() {
        return G_2.a(this);
    }

    public static final class Builder {
        private Data data;

        /**
         * With no setData call, build() yields a Payload whose getData() returns null.
         */
        Builder() {
            data = null;
        }

        public Payload build() {
            return new Payload(data);
        }

        public Builder setData(Data data) {
            this.data = data;
            return this;
        }

    }

}
