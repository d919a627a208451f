/*
 * Navigation container whose starting page is ShahadaFragment, opened with no initial arguments.
 */
package app.fragment;

import android.os.Bundle;

import app.navigation.NavigationFragment;

public class ShahadaPageInfo extends NavigationFragment {
    @Override
    public Bundle getInitialArguments() {
        return null;
    }

    @Override
    public Class getInitialFragmentClass() {
        return ShahadaFragment.class;
    }
}
