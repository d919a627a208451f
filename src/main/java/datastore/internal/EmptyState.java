/*
 * Single shared StoreValue built with -1 in the slot that ImmutableState fills with its version;
 * the private constructor keeps INSTANCE the only one.
 */
package datastore.internal;

public final class EmptyState extends StoreValue {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
        super(-1, null);
    }
}
