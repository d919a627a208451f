package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Provides the upload scheduling config: the runtime's default back-off per priority, timed by the
 * given clock.
 */
public abstract class UploadConfigModule {
    public static SchedulerConfig create(Clock clock) {
        return SchedulerConfig.getDefault(clock);
    }
}
