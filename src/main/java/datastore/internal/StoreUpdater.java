package datastore.internal;

import D5.o_2;

import kotlin.coroutines.Continuation;

public interface StoreUpdater {
    /**
     * A suspending update whose outcome reaches the continuation.
     */
    Object update(o_2 mutator, Continuation continuation);
}
