// Stand-in for Firebase Performance Monitoring's Timer (firebase-perf is not served here).
package com.google.firebase.perf.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

/** A point in time, taken when created; tells the microseconds passed since. */
public class Timer implements Parcelable {
    private final long wallClockMicros;
    private final long highResTimeMicros;

    public Timer() {
        this(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()),
                TimeUnit.NANOSECONDS.toMicros(System.nanoTime()));
    }

    private Timer(long wallClockMicros, long highResTimeMicros) {
        this.wallClockMicros = wallClockMicros;
        this.highResTimeMicros = highResTimeMicros;
    }

    public long getDurationMicros() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime()) - highResTimeMicros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(wallClockMicros);
        out.writeLong(highResTimeMicros);
    }

    public static final Creator<Timer> CREATOR = new Creator<Timer>() {
        @Override
        public Timer createFromParcel(Parcel in) {
            return new Timer(in.readLong(), in.readLong());
        }

        @Override
        public Timer[] newArray(int size) {
            return new Timer[size];
        }
    };
}
