package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Provides the uploader: uploads of stored events are scheduled as JobScheduler jobs. The clock is
 * not needed by the job scheduler.
 */
public abstract class UploaderModule {
    public static WorkScheduler create(Context context, EventStore store, SchedulerConfig config, Clock clock) {
        return new JobInfoScheduler(context, store, config);
    }
}
