/*
 * Reacts to a CorruptionException from the store, with a Kotlin Continuation for the call.
 */
package datastore.internal;

import androidx.datastore.core.CorruptionException;

import kotlin.coroutines.Continuation;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException corruptionException, Continuation continuation);
}
