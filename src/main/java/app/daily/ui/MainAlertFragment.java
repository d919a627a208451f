/*
 * Shows an alert card with two buttons. Both buttons store MAIN_ALERT_BG_SHOWN as true in the app
 * settings, and the accept button also asks for an exemption from battery optimization through
 * AppUtils.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.util.AppUtils;

public class MainAlertFragment extends ListBaseFragment implements TabPage {

    private TextView acceptButton;
    private TextView dismissButton;

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    @Override
    public Bundle getFragmentArgs() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        acceptButton = view.findViewById(R.id.mainAlertOk);
        dismissButton = view.findViewById(R.id.mainAlertCancel);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the battery request, so it is stored even if that
                // request throws.
                DefaultApplication.getAppSettings().putBoolean("MAIN_ALERT_BG_SHOWN", true);
                // Passes the activity held by the application object rather than this fragment's
                // own activity, casting appContext's application context to DefaultApplication.
                AppUtils.requestIgnoreBatteryOptimization(((DefaultApplication) DefaultApplication.appContext.getApplicationContext()).getCurrentActivity());
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only records the flag; nothing in this listener hides the card.
                DefaultApplication.getAppSettings().putBoolean("MAIN_ALERT_BG_SHOWN", true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_alert;
    }
}
