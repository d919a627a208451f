/*
 * Reads, updates and writes one store value, each call taking a Kotlin Continuation.
 */
package datastore.internal;

import kotlin.coroutines.Continuation;

public interface StoreOperations {
    Object readValue(Continuation continuation);

    Object updateValue(Object obj, Continuation continuation);

    Object writeValue(Object obj, Continuation continuation);
}
