/*
 * Runs on the connector's handler after the service connects. It wraps the binder, stores the
 * service, notifies the connector, then runs the queued tasks in order.
 */
package app.inappreview;

import android.os.IBinder;

import java.util.List;

final class ServiceConnectedTask extends ReviewTask {
    final IBinder binder;
    final ServiceConnectionImpl connection;

    ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        super();
        this.binder = binder;
        this.connection = connection;
    }

    @Override
    public final void execute() {
        IReviewService reviewService = ReviewService.asInterface(binder);

        ReviewServiceConnector.setService(connection.connector, reviewService);

        ReviewServiceConnector.notifyConnected(connection.connector);
        ReviewServiceConnector.setBound(connection.connector, false);

        for (Runnable runnable : (List<Runnable>) ReviewServiceConnector.getPendingTasks(connection.connector)) {
            runnable.run();
        }

        // The list is cleared only after the loop, so it is not changed while being iterated and
        // no queued task runs twice.
        ReviewServiceConnector.getPendingTasks(connection.connector).clear();
    }
}
