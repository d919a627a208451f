/*
 * Navigation container whose first screen is NotificationFragment, opened with no initial
 * arguments.
 */
package app.notification.ui;

import app.navigation.NavigationFragment;

import android.os.Bundle;

import com.drasavan.islamvakti.fragment.notification.NotificationFragment;

public class NotificationPage extends NavigationFragment {
    @Override
    public Class getInitialFragmentClass() {
        return NotificationFragment.class;
    }

    @Override
    public Bundle getInitialArguments() {
        return null;
    }
}
