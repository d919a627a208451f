/*
 * A DataMigration that also maps one object to another through transform.
 */
package datastore.internal;

import kotlin.coroutines.Continuation;

public interface DataTransformer extends DataMigration {
    Object transform(Object obj, Continuation continuation);
}
