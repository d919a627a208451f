package util.executor;

import java.util.concurrent.Executor;

// Runs every task immediately on the calling thread.
final class DirectExecutor implements Executor {
  /**
   * Shared singleton; the private constructor keeps it the only instance.
   */
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  private DirectExecutor() {}

  @Override
  public void execute(Runnable r) {
    r.run();
  }

}
