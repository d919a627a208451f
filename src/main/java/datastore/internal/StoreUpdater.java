/*
 * One-method contract that applies a two-argument mutator with a Continuation.
 */
package datastore.internal;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

public interface StoreUpdater {
    Object update(Function2 mutator, Continuation continuation);
}
