/*
 * Host container whose first screen is MyCitiesFragment; it forwards the "appWidgetId" int array
 * it was created with to that first screen.
 */
package app.cities;

import app.navigation.NavigationFragment;

import android.os.Bundle;

public class CityListHostFragment extends NavigationFragment {
    public CityListHostFragment() {
        super();
    }

    /**
     * Packs the widget ids under the same "appWidgetId" key that getInitialArguments reads back.
     */
    public static Bundle createArguments(int[] widgetIds) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("appWidgetId", widgetIds);
        return bundle;
    }

    @Override
    public Bundle getInitialArguments() {
        // Without arguments the root fragment gets null; otherwise it gets a fresh bundle holding
        // only the id array.
        if (getArguments() != null) {
            Bundle bundle = new Bundle();
            bundle.putIntArray("appWidgetId", getArguments().getIntArray("appWidgetId"));
            return bundle;
        }
        return null;

    }

    @Override
    public Class getInitialFragmentClass() {
        return MyCitiesFragment.class;
    }

}
