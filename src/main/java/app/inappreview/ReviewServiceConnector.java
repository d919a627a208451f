/*
 * Keeps the state of one review-service binding and exposes it to the rest of the package through
 * static accessors that take the connector. This state includes a main-thread handler, a lock, a
 * caller count, queued runnables, the bound service and its connection, plus the task of the
 * caller waiting for a result. When the service connects, the one pending ReviewTask runs and is
 * cleared. A disconnect or unbind fails the waiting caller's task with a RemoteException.
 */
package app.inappreview;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one connection to the review service: the bound service, the calls waiting for it and the
 * count of callers using it. Its tasks reach its state through the static accessors.
 */
final class ReviewServiceConnector {
    private final Context context;
    /**
     * The handler is bound to the main looper, so work posted through getHandler runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    /**
     * The count is atomic, so increments and decrements are themselves atomic without holding
     * lock.
     */
    private final AtomicInteger connectionCount = new AtomicInteger();
    private final List<Runnable> pendingTasks = new ArrayList<>();
    private final Logger logger = new Logger();
    private ServiceConnection connection;
    private IReviewService service;
    private boolean bound;
    private TaskCompletionSource completionSource;
    /**
     * Only one pending task is held at a time; setting another replaces it before it runs.
     */
    private ReviewTask reviewTask;

    ReviewServiceConnector(Context context) {
        this.context = context;
    }

    Handler getHandler() {
        return handler;
    }

    static Object getLock(ReviewServiceConnector c) {
        return c.lock;
    }

    static AtomicInteger getConnectionCount(ReviewServiceConnector c) {
        return c.connectionCount;
    }

    static Logger getLogger(ReviewServiceConnector c) {
        return c.logger;
    }

    static Context getContext(ReviewServiceConnector c) {
        return c.context;
    }

    static List getPendingTasks(ReviewServiceConnector c) {
        return c.pendingTasks;
    }

    static IReviewService getService(ReviewServiceConnector c) {
        return c.service;
    }

    static void setService(ReviewServiceConnector c, IReviewService service) {
        c.service = service;
    }

    static ServiceConnection getConnection(ReviewServiceConnector c) {
        return c.connection;
    }

    static void setConnection(ReviewServiceConnector c, ServiceConnection connection) {
        c.connection = connection;
    }

    static void setBound(ReviewServiceConnector c, boolean bound) {
        c.bound = bound;
    }

    static void setCompletionSource(ReviewServiceConnector c, TaskCompletionSource completionSource) {
        c.completionSource = completionSource;
    }

    static void setReviewTask(ReviewServiceConnector c, ReviewTask reviewTask) {
        c.reviewTask = reviewTask;
    }

    /** The service is there: the review call that waited for it runs. */
    static void notifyConnected(ReviewServiceConnector c) {
        if (c.reviewTask != null) {
            // The task is cleared after it runs, so a second connect notice does not repeat the
            // review call.
            c.reviewTask.run();
            c.reviewTask = null;
        }
    }

    static void onDisconnected(ReviewServiceConnector c) {
        c.logger.log("Service disconnected.");
        fail(c, "Review service disconnected");
    }

    static void onUnbound(ReviewServiceConnector c) {
        fail(c, "Review service unbound");
    }

    // A caller still waiting gets an error; one that has its result keeps it.
    private static void fail(ReviewServiceConnector c, String message) {
        if (c.completionSource != null) {
            // The source is cleared afterwards, so a later disconnect or unbind finds no caller
            // and does nothing.
            c.completionSource.trySetException(new RemoteException(message));
            c.completionSource = null;
        }
    }

    static final class Logger {
        void log(String format, Object... args) {
            // Each message is built with String.format and logged at info level under the
            // ReviewService tag.
            Log.i("ReviewService", String.format(format, args));
        }
    }
}
