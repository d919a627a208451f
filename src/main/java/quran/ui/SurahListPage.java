/*
 * Navigation page whose first screen is SurahListFragment, opened without arguments.
 */
package quran.ui;

import android.os.Bundle;

import app.navigation.NavigationFragment;

public class SurahListPage extends NavigationFragment
{

	@Override
	public Bundle getInitialArguments() {
		return null;
	}

	@Override
	public Class getInitialFragmentClass() {
		return SurahListFragment.class;
	}
}
