/*
 * Releases one user of the review-service connection and unbinds only when no users remain; it
 * takes the same connector lock as ConnectTask.
 */
package app.inappreview;

final class UnbindTask extends ReviewTask {
    final ReviewServiceConnector connector;

    UnbindTask(ReviewServiceConnector connector) {
        super();
        this.connector = connector;
    }

    @Override
    public final void execute() {
        synchronized (ReviewServiceConnector.getLock(connector)) {
            // Short-circuit: a count already at or below zero is left unchanged and takes the
            // unbind branch. Otherwise it is decremented, so 2 becomes 1 and the connection stays
            // open, while 1 becomes 0 and takes the unbind branch.
            if (ReviewServiceConnector.getConnectionCount(this.connector).get() <= 0 ||
                    ReviewServiceConnector.getConnectionCount(this.connector).decrementAndGet() <= 0) {
                if (ReviewServiceConnector.getService(this.connector) != null) {
                    ReviewServiceConnector.getLogger(this.connector).log("Unbind from service.");
                    ReviewServiceConnector.getContext(this.connector).unbindService(ReviewServiceConnector.getConnection(this.connector));
                    ReviewServiceConnector.setBound(this.connector, false);
                    ReviewServiceConnector.setService(this.connector, null);
                    ReviewServiceConnector.setConnection(this.connector, null);
                }
                // Runs whether or not a service was stored.
                ReviewServiceConnector.onUnbound(this.connector);
            } else {
                ReviewServiceConnector.getLogger(this.connector).log("Leaving the connection open for other ongoing calls.");
            }
        }
    }
}
