package datastore.internal;

/**
 * A state of the store, tagged with the version it was read at. The second constructor argument
 * is the unused marker of the sealed-class constructor the subclasses call.
 */
public abstract class StoreValue {
    private final int version;

    protected StoreValue(int version, Object unused) {
        this.version = version;
    }

    public final int getVersion() {
        return version;
    }
}
