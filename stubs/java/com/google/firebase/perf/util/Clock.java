// Stand-in for Firebase Performance Monitoring's Clock (firebase-perf is not served here).
package com.google.firebase.perf.util;

/** Hands out Timers that start now. */
public class Clock {
    public Timer getTime() {
        return new Timer();
    }
}
