/*
 * Provider whose get() always returns the shared immutable empty set.
 */
package app.di;

import java.util.Collections;

import com.google.firebase.inject.Provider;

public final class EmptySetProvider implements Provider {
	@Override
	public final Object get() {
		return Collections.EMPTY_SET;
	}
}
