package app.di;

import java.util.Set;

import app.inject.Binding;
import app.inject.Provider;

public interface ServiceLocator {
	//region Get by class or key
	default Object getByClass(Class clazz) {
		return getByKey(Key.of(clazz));
	}

	default Object getByKey(Key key) {
		Provider provider = getProvider(key);
		// An unbound key yields null instead of throwing.
		return provider != null ? provider.get() : null;
	}
	//endregion

	// Provider whose value is the set of all instances bound to the key
	public Provider getSetProvider(Key key);

	default Provider getProvider(Class clazz) {
		return getProvider(Key.of(clazz));
	}

	public Provider getProvider(Key key);

	default Set getAll(Class clazz) {
    return getAll(Key.of(clazz));
	}

	default Set getAll(Key key) {
		// Unlike getByKey there is no null check, so getSetProvider must never return null.
		return (Set) getSetProvider(key).get();
	}

	public Binding getBinding(Key key);

	default Binding getBinding(Class clazz) {
		return getBinding(Key.of(clazz));
	}
}
