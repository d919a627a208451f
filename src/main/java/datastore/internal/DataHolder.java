/*
 * Exposes stored data as a Flow and changes it through a two-argument mutator.
 */
package datastore.internal;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface DataHolder {
    Flow getData();

    Object update(Function2 mutator, Continuation continuation);
}
