/*
 * Receives the platform's bind callbacks for the review service, logs them, and posts a connect or
 * disconnect task to the connector's handler. Both callbacks go through that one handler, so the
 * tasks change connector state in the order they were posted.
 */
package app.inappreview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionImpl implements ServiceConnection {
    final ReviewServiceConnector connector;

    ServiceConnectionImpl(ReviewServiceConnector connector, ConnectionListener listener) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        ReviewServiceConnector.getLogger(connector).log("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        // Passing this lets the task reach the connector.
        ServiceConnectedTask task = new ServiceConnectedTask(this, binder);
        connector.getHandler().post(task);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ReviewServiceConnector.getLogger(connector).log("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        ServiceDisconnectedTask task = new ServiceDisconnectedTask(this);
        connector.getHandler().post(task);
    }
}
