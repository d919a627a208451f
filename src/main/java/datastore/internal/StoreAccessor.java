package datastore.internal;

import D5.o_2;
import D5.p_2;

import kotlin.coroutines.Continuation;

public interface StoreAccessor extends StoreBase {
    StoreCore getStore();

    /**
     * Reads and writes both suspend, and each result arrives through the given continuation.
     */
    Object readData(p_2 readScope, Continuation continuation);

    Object writeData(o_2 mutator, Continuation continuation);
}
