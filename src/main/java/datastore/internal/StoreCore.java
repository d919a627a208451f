/*
 * Core store contract: a data Flow, current and full reads, updates through a two-argument
 * mutator, and collectWith taking a two-argument callback.
 */
package datastore.internal;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface StoreCore {
    Object collectWith(Function2 resultCallback, Continuation continuation);

    Flow dataFlow();

    Object readCurrent(Continuation continuation);

    Object readData(Continuation continuation);

    Object update(Function2 mutator, Continuation continuation);
}
