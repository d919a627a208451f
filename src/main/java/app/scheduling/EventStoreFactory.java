/*
 * Supplies a SchedulerConfig for dependency injection. get takes a Clock from the provider and
 * passes it to provideSchedulerConfig, which delegates to UploadConfigModule.create. Each get
 * builds a new config; nothing is cached here.
 */
package app.scheduling;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class EventStoreFactory implements Factory {
    private final Provider clockProvider;

    public EventStoreFactory(Provider clockProvider) {
        this.clockProvider = clockProvider;
    }

    /**
     * Returns a SchedulerConfig built from the clock; a null from UploadConfigModule.create is
     * rejected by checkNotNull.
     */
    public static SchedulerConfig provideSchedulerConfig(Clock clock) {
        return Preconditions.checkNotNull(UploadConfigModule.create(clock));
    }

    /**
     * Equivalent to the constructor; it only wraps the given provider.
     */
    public static EventStoreFactory create(Provider clockProvider) {
        return new EventStoreFactory(clockProvider);
    }

    @Override
    public SchedulerConfig get() {
        // The provider is a raw type, so a value that is not a Clock fails here with
        // ClassCastException.
        return provideSchedulerConfig((Clock)this.clockProvider.get());
    }
}
