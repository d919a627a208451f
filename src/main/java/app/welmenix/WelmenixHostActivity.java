package app.welmenix;

import app.navigation.NavigationFragment;

import android.os.Bundle;

/**
 * Starts the welmenix flow at the category list with no arguments.
 */
public class WelmenixHostActivity extends NavigationFragment {

    @Override
    public Class getInitialFragmentClass() {
        return WelmenixCategoryFragment.class;
    }

    @Override
    public Bundle getInitialArguments() {
        return null;
    }
}
