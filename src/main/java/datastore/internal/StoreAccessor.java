/*
 * Gives access to a StoreCore, runs reads through a three-argument read scope and runs writes
 * through a two-argument mutator.
 */
package datastore.internal;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.coroutines.Continuation;

public interface StoreAccessor extends StoreBase {
    StoreCore getStore();

    Object readData(Function3 readScope, Continuation continuation);

    Object writeData(Function2 mutator, Continuation continuation);
}
