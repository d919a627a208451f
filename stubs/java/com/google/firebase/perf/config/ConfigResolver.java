// Stand-in for Firebase Performance Monitoring's ConfigResolver (firebase-perf is not served
// here). With no remote config or manifest flags to read, it answers the SDK's defaults.
package com.google.firebase.perf.config;

/** Performance-monitoring settings. */
public class ConfigResolver {
    private static final ConfigResolver INSTANCE = new ConfigResolver();

    public static ConfigResolver getInstance() {
        return INSTANCE;
    }

    public boolean isPerformanceMonitoringEnabled() {
        return true;
    }

    /** Share of sessions that collect gauges: 1 %. */
    public double getSessionsSamplingRate() {
        return 0.01;
    }

    public long getSessionsMaxDurationMinutes() {
        return 240L;
    }
}
