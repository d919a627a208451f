/*
 * A StoreBase with one migrate step that takes a Kotlin Continuation.
 */
package datastore.internal;

import kotlin.coroutines.Continuation;

public interface DataMigration extends StoreBase {
    Object migrate(Continuation continuation);
}
