/*
 * Registers one more user of the review-service connection. Under the connector's lock it stores
 * the completion source, counts the user and records the review task.
 */
package app.inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ConnectTask extends ReviewTask {
    final TaskCompletionSource completionSource;
    final ReviewTask reviewTask;
    final ReviewServiceConnector connector;

    ConnectTask(ReviewServiceConnector connector, TaskCompletionSource taskSource, TaskCompletionSource completionSource, ReviewTask reviewTask) {
        super(taskSource);
        this.completionSource = completionSource;
        this.reviewTask = reviewTask;
        this.connector = connector;
    }

    @Override
    public final void execute() {
        synchronized (ReviewServiceConnector.getLock(connector)) {
            ReviewServiceConnector.setCompletionSource(connector, completionSource);

            // getAndIncrement returns the old count, so the message appears only when an earlier
            // user is still counted; UnbindTask decrements this same count.
            if (ReviewServiceConnector.getConnectionCount(connector).getAndIncrement() > 0) {
                ReviewServiceConnector.getLogger(connector).log("Already connected to the service.");
            }
            ReviewServiceConnector.setReviewTask(connector, reviewTask);
        }
    }
}
