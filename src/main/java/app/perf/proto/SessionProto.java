/*
 * Immutable value built only through Builder. build passes the builder's current fields to the
 * private constructor, so one builder can produce several independent instances, and a field never
 * set stays null.
 */
package app.perf.proto;

/**
 * Wire form of a performance session: its id and, when it collects gauges, its type.
 */
public final class SessionProto {
    private final String sessionId;
    private final SessionType sessionType;

    private SessionProto(String sessionId, SessionType sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters return the builder for chaining and validate nothing.
     */
    public static final class Builder {
        private String sessionId;
        private SessionType sessionType;

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setSessionType(SessionType sessionType) {
            this.sessionType = sessionType;
            return this;
        }

        public SessionProto build() {
            return new SessionProto(sessionId, sessionType);
        }
    }
}
