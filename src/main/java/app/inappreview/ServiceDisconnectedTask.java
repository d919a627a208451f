/*
 * Handler task for a lost service connection. It notifies the connector, then drops the stored
 * service and clears the bound flag, so later calls find no service.
 */
package app.inappreview;

final class ServiceDisconnectedTask extends ReviewTask {
    final ServiceConnectionImpl connection;

    ServiceDisconnectedTask(ServiceConnectionImpl connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final void execute() {
        ReviewServiceConnector.onDisconnected(connection.connector);

        ReviewServiceConnector.setService(connection.connector, null);
        ReviewServiceConnector.setBound(connection.connector, false);
    }
}
