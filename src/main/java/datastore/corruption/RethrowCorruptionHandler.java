/*
 * Passes a DataStore CorruptionException straight back to the caller by rethrowing it unchanged
 * from handleCorruption, so no replacement value is returned and the continuation argument is
 * never used.
 */
package datastore.corruption;

import androidx.datastore.core.CorruptionException;

import kotlin.coroutines.Continuation;

import datastore.internal.CorruptionHandler;

public final class RethrowCorruptionHandler implements CorruptionHandler {
  @Override
  public Object handleCorruption(CorruptionException ex, Continuation continuation) {
    throw sneakyThrow(ex);
  }

  // Rethrows the checked exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
