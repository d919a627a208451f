package app.scheduling;

import android.content.Context;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Resolves all four providers on every get().
 */
public final class UploaderFactory implements Factory {
    private final Provider contextProvider;
    private final Provider storeProvider;
    private final Provider eventStoreProvider;
    private final Provider guardProvider;

    public UploaderFactory(Provider contextProvider, Provider storeProvider, Provider eventStoreProvider, Provider guardProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    public static UploaderFactory create(Provider contextProvider, Provider storeProvider, Provider eventStoreProvider, Provider guardProvider) {
        return new UploaderFactory(contextProvider, storeProvider, eventStoreProvider, guardProvider);
    }

    /**
     * Despite their names, the third argument is the SchedulerConfig and the fourth the Clock; a null
     * module result is rejected by checkNotNull.
     */
    public static WorkScheduler provideUploader(Context context, EventStore store, SchedulerConfig eventStore, Clock guard) {
        return (WorkScheduler)Preconditions.checkNotNull(UploaderModule.create(context, store, eventStore, guard));
    }

    @Override
    public WorkScheduler get() {
        // Provider order must stay context, event store, upload config, clock to match
        // provideUploader.
        return provideUploader((Context)this.contextProvider.get(),
                (EventStore)this.storeProvider.get(),
                (SchedulerConfig)this.eventStoreProvider.get(),
                (Clock)this.guardProvider.get());
    }

}
