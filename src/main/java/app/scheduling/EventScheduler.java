/*
 * Schedules an event for delivery without blocking the caller. On the executor it looks up the
 * backend named by the TransportContext and lets that backend decorate the event. Then, inside the
 * SynchronizationGuard's critical section, it persists the decorated event and asks the
 * WorkScheduler to schedule an upload for that context. The callback receives null on success, an
 * IllegalArgumentException when the backend is unknown, or any exception caught along the way.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public class EventScheduler implements Scheduler {
    private static final Logger logger;
    private final Executor executor;
    private final BackendRegistry transportRegistry;
    private final WorkScheduler uploader;
    private final EventStore eventStore;
    private final SynchronizationGuard rateLimiter;

    public EventScheduler(Executor executor, BackendRegistry transportRegistry, WorkScheduler uploader, EventStore eventStore, SynchronizationGuard rateLimiter) {
        this.executor = executor;
        this.transportRegistry = transportRegistry;
        this.uploader = uploader;
        this.eventStore = eventStore;
        this.rateLimiter = rateLimiter;
    }

    @Override
    public void schedule(final TransportContext event, EventInternal parameters, final TransportScheduleCallback callback) {
        // schedule returns at once; the lookup, persistence and callback all run later on the
        // executor thread.
        this.executor.execute(() -> {
            try {
                TransportBackend transport = transportRegistry.get(event.getBackendName());
                // An unregistered backend name is logged and reported without touching the store.
                if (transport == null) {
                    String message = String.format("Transport backend '%s' is not registered", event.getBackendName());
                    logger.warning(message);
                    callback.onSchedule(new IllegalArgumentException(message));
                } else {
                    final EventInternal transformed = transport.decorate(parameters);
                    // Persist and queue the upload while holding the guard
                    this.rateLimiter.runCriticalSection(() -> {
                        this.eventStore.persist(event, transformed);
                        this.uploader.schedule(event, 1);
                        return null;
                    });
                    // Success is reported only after the critical section has finished.
                    callback.onSchedule(null);
                }
            } catch (Exception exception) {
                // Exceptions from lookup, decoration, persistence or scheduling all arrive here,
                // are logged, and are passed to the callback.
                logger.warning("Error scheduling event " + exception.getMessage());
                callback.onSchedule(exception);
            }
        });
    }

    static {
        // The logger takes TransportRuntime's class name, so these warnings appear under that
        // logger name.
        logger = Logger.getLogger(TransportRuntime.class.getName());
    }
}
