/*
 * Hosts a navigation stack that starts on CategoryListFragment and hands it this fragment's own
 * arguments unchanged.
 */
package app.fragments;

import app.navigation.NavigationFragment;

import android.os.Bundle;

public class CategoryHostFragment extends NavigationFragment {

    @Override
    public Class getInitialFragmentClass() {
        return CategoryListFragment.class;
    }

    @Override
    public Bundle getInitialArguments() {
        return getArguments(); // will pass Values_Tag, Title_Tag, etc.
    }
}
