/*
 * Adds a default span count of 8 that subclasses may override; view setup is left to BaseFragment.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

public abstract class ListBaseFragment extends BaseFragment {

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    public int getSpanCount() {
        return 8;
    }
}
