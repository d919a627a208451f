/*
 * Supplies a WorkScheduler for dependency injection. get resolves a Context, an EventStore, a
 * SchedulerConfig and a Clock from four providers, in that order. It passes them to
 * provideUploader, which delegates to UploaderModule.create and rejects a null result. Each get
 * builds a new WorkScheduler; nothing is cached here.
 */
package app.scheduling;

import android.content.Context;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public final class UploaderFactory implements Factory {
    private final Provider contextProvider;
    private final Provider storeProvider;
    private final Provider configProvider;
    private final Provider clockProvider;

    public UploaderFactory(Provider contextProvider, Provider storeProvider, Provider configProvider, Provider clockProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Equivalent to the constructor; the argument order must match the fields.
     */
    public static UploaderFactory create(Provider contextProvider, Provider storeProvider, Provider configProvider, Provider clockProvider) {
        return new UploaderFactory(contextProvider, storeProvider, configProvider, clockProvider);
    }

    /**
     * A null module result is rejected by checkNotNull.
     */
    public static WorkScheduler provideUploader(Context context, EventStore store, SchedulerConfig config, Clock clock) {
        return Preconditions.checkNotNull(UploaderModule.create(context, store, config, clock));
    }

    @Override
    public WorkScheduler get() {
        // Each raw provider value is cast to its expected type, and a mismatch throws
        // ClassCastException.
        return provideUploader((Context)this.contextProvider.get(),
                (EventStore)this.storeProvider.get(),
                (SchedulerConfig)this.configProvider.get(),
                (Clock)this.clockProvider.get());
    }

}
