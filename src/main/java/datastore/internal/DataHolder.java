package datastore.internal;

import D5.o_2;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface DataHolder {
    /**
     * Readers observe through the flow. Changes go through update with a suspending continuation.
     */
    Flow getData();

    Object update(o_2 mutator, Continuation continuation);
}
