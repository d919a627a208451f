/*
 * Shuts an executor down and blocks until it terminates, waiting in one-day rounds; the shared
 * common pool is left untouched. The first interrupt during the wait escalates to shutdownNow,
 * later ones are swallowed, and the loop keeps waiting. Afterwards the thread's interrupt flag is
 * set again so callers still see it.
 */
package util.resource;

public abstract class ExecutorShutdown
{
    public static void shutdownAndAwait(java.util.concurrent.ExecutorService exec)
    {
        if(exec != java.util.concurrent.ForkJoinPool.commonPool())
        {
            boolean isTerminated = exec.isTerminated();

            if(!isTerminated)
            {
                exec.shutdown();

                boolean interrupted = false;

                while(!isTerminated)
                {
                    try
                    {
                        isTerminated = exec.awaitTermination(1L, java.util.concurrent.TimeUnit.DAYS);
                    }
                    catch(java.lang.InterruptedException e)
                    {
                        if(!interrupted)
                        {
                            exec.shutdownNow();

                            interrupted = true;
                        }
                    }
                }

                if(interrupted)
                {
                    java.lang.Thread.currentThread().interrupt();
                }
            }
        }
    }
}
