package app.di;

import java.util.Set;

import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public interface ServiceLocator {
	//region Get by class or key
	default Object getByClass(Class clazz) {
		return getByKey(Qualified.unqualified(clazz));
	}

	default Object getByKey(Qualified key) {
		Provider provider = getProvider(key);
		// An unbound key yields null instead of throwing.
		return provider != null ? provider.get() : null;
	}
	//endregion

	// Provider whose value is the set of all instances bound to the key
	public Provider getSetProvider(Qualified key);

	default Provider getProvider(Class clazz) {
		return getProvider(Qualified.unqualified(clazz));
	}

	public Provider getProvider(Qualified key);

	default Set getAll(Class clazz) {
    return getAll(Qualified.unqualified(clazz));
	}

	default Set getAll(Qualified key) {
		// Unlike getByKey there is no null check, so getSetProvider must never return null.
		return (Set) getSetProvider(key).get();
	}

	public Deferred getBinding(Qualified key);

	default Deferred getBinding(Class clazz) {
		return getBinding(Qualified.unqualified(clazz));
	}
}
