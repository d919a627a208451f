package app.scheduling;

import app.sync.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.callback.ScheduleCallback;

import app.runtime.EventData;
import app.runtime.TransportContext;
import app.runtime.TransportRuntime;

import app.backend.BackendRegistry;
import app.backend.TransportBackend;

import app.store.EventStore;

import app.upload.Uploader;

/**
 * schedule returns at once; the work runs on the executor, and the callback gets null on success
 * or the exception.
 */
public class EventScheduler implements Scheduler {
    private static final Logger logger;
    private final Executor executor;
    private final BackendRegistry transportRegistry;
    private final Uploader uploader;
    private final EventStore eventStore;
    private final SynchronizationGuard rateLimiter;

    public EventScheduler(Executor executor, BackendRegistry transportRegistry, Uploader uploader, EventStore eventStore, SynchronizationGuard rateLimiter) {
        this.executor = executor;
        this.transportRegistry = transportRegistry;
        this.uploader = uploader;
        this.eventStore = eventStore;
        this.rateLimiter = rateLimiter;
    }

    @Override
    public void schedule(final TransportContext event, EventData parameters, final ScheduleCallback callback) {
        this.executor.execute(() -> {
            try {
                TransportBackend transport = transportRegistry.get(event.getBackendName());
                if (transport == null) {
                    String message = String.format("Transport backend '%s' is not registered", event.getBackendName());
                    logger.warning(message);
                    // An unregistered backend is reported through the callback, not thrown.
                    callback.onScheduled(new IllegalArgumentException(message));
                } else {
                    // transform runs outside the guard, so only persist and upload scheduling hold
                    // it.
                    final EventData transformed = transport.transform(parameters);
                    // Persist and queue the upload while holding the guard
                    this.rateLimiter.runCriticalSection(() -> {
                        this.eventStore.persist(event, transformed);
                        this.uploader.schedule(event, 1);
                        return null;
                    });
                    callback.onScheduled(null);
                }
            } catch (Exception exception) {
                logger.warning("Error scheduling event " + exception.getMessage());
                callback.onScheduled(exception);
            }
        });
    }

    static {
        // Messages go to the logger named after TransportRuntime, not this class.
        logger = Logger.getLogger(TransportRuntime.class.getName());
    }
}
