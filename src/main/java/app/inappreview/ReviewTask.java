package app.inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A step of the review-service connection, run on the connector's handler. A step that fails
 * fails the task it belongs to.
 */
abstract class ReviewTask implements Runnable {
    private final TaskCompletionSource taskSource;

    ReviewTask() {
        this.taskSource = null;
    }

    ReviewTask(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            if (taskSource != null) {
                taskSource.trySetException(e);
            }
        }
    }

    public abstract void execute();
}
