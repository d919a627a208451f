package app.scheduling;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class EventStoreFactory implements Factory {
    private final Provider dataProvider;

    public EventStoreFactory(Provider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Returns a SchedulerConfig built from the clock; a null from UploadConfigModule.create is
     * rejected by checkNotNull.
     */
    public static SchedulerConfig provideEventStore(Clock dataSource) {
        return (SchedulerConfig)Preconditions.checkNotNull(UploadConfigModule.create(dataSource));
    }

    public static EventStoreFactory create(Provider dataProvider) {
        return new EventStoreFactory(dataProvider);
    }

    @Override
    public SchedulerConfig get() {
        return provideEventStore((Clock)this.dataProvider.get());
    }
}
