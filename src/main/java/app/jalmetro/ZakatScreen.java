/*
 * Navigation container whose first screen is ZakatFragment, opened with no arguments.
 */
package app.jalmetro;

import app.navigation.NavigationFragment;

import android.os.Bundle;

public class ZakatScreen extends NavigationFragment {
    @Override
    public Class getInitialFragmentClass() {
        return ZakatFragment.class;
    }

    @Override
    public Bundle getInitialArguments() {
        // ZakatFragment reads no arguments, so null is enough here.
        return null;
    }
}
