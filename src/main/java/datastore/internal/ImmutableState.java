/*
 * Pairs a stored value with a hash code supplied by the caller, so later reads can detect in-place
 * changes.
 */
package datastore.internal;

public final class ImmutableState extends StoreValue {
    private final Object value;
    private final int hash;

    public ImmutableState(Object obj, int hashCode, int version) {
        super(version, null);
        value = obj;
        hash = hashCode;
    }

    public final Object getValue() {
        return value;
    }

    /**
     * Recomputes the hash, using 0 for null, and throws if it no longer equals the stored one.
     */
    public final void checkIntegrity() {
        if ((value != null ? value.hashCode() : 0) != hash) {
            throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
        }
    }
}
