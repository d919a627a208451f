package app.perf.proto;

/**
 * What a performance session collects beyond traces.
 */
public enum SessionType {
    GAUGES_AND_SYSTEM_EVENTS
}
