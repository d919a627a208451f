package datastore.internal;

import D5.k_2;
import D5.o_2;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface StoreCore {
    /**
     * Every member suspends except dataFlow, which returns a Flow at once.
     */
    Object collectWith(k_2 resultCallback, Continuation continuation);

    Flow dataFlow();

    Object readCurrent(Continuation continuation);

    Object readData(Continuation continuation);

    Object update(o_2 mutator, Continuation continuation);
}
