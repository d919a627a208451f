package datastore.internal;

/**
 * Common supertype of the store contracts that take part in a store's set-up (migrations and
 * accessors).
 */
public interface StoreBase {
}
