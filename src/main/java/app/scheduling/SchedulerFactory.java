/*
 * Builds EventScheduler instances for dependency injection from five providers. get asks each
 * provider once, in order: executor, backend registry, WorkScheduler, EventStore and
 * SynchronizationGuard. It passes the results to createScheduler, which calls the EventScheduler
 * constructor with the same argument order. Nothing is cached, so each get returns a new
 * scheduler.
 */
package app.scheduling;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public final class SchedulerFactory implements Factory {
    /**
     * The providers are raw types, so a provider of the wrong type is only detected when get casts
     * its value.
     */
    private final Provider executorProvider;
    private final Provider registryProvider;
    private final Provider uploaderProvider;
    private final Provider storeProvider;
    private final Provider guardProvider;

    public SchedulerFactory(Provider executorProvider, Provider registryProvider, Provider uploaderProvider, Provider storeProvider, Provider guardProvider) {
        this.executorProvider = executorProvider;
        this.registryProvider = registryProvider;
        this.uploaderProvider = uploaderProvider;
        this.storeProvider = storeProvider;
        this.guardProvider = guardProvider;
    }

    /**
     * Equivalent to the constructor; the arguments must follow the same order as the fields they
     * fill.
     */
    public static SchedulerFactory create(Provider executorProvider, Provider registryProvider, Provider uploaderProvider, Provider storeProvider, Provider guardProvider) {
        return new SchedulerFactory(executorProvider, registryProvider, uploaderProvider, storeProvider, guardProvider);
    }

    /**
     * Builds a scheduler directly from dependencies that are already resolved, without using any
     * provider.
     */
    public static EventScheduler createScheduler(Executor executor, BackendRegistry transportRegistry, WorkScheduler uploader, EventStore eventStore, SynchronizationGuard rateLimiter) {
        return new EventScheduler(executor, transportRegistry, uploader, eventStore, rateLimiter);
    }

    @Override
    public EventScheduler get() {
        // The arguments are positional. Giving a provider the wrong slot causes a
        // ClassCastException here rather than a wrongly wired scheduler.
        return createScheduler((Executor)this.executorProvider.get(),
                (BackendRegistry)this.registryProvider.get(),
                (WorkScheduler)this.uploaderProvider.get(),
                (EventStore)this.storeProvider.get(),
                (SynchronizationGuard)this.guardProvider.get());
    }
}
