/*
 * Navigation page whose first screen is QuranListFragment, opened without arguments.
 */
package quran.ui;

import android.os.Bundle;

import app.navigation.NavigationFragment;

public class QuranListPage extends NavigationFragment
{
	@Override
	public Bundle getInitialArguments() {
		return null;
	}

	@Override
	public Class getInitialFragmentClass() {
		return QuranListFragment.class;
	}
}
