/*
 * Shows a prompt page with two buttons inside the tab pages. Tapping OK stores
 * MAIN_ALERT_NOTIFICATION_SHOWN as true in the app settings, and the later button's handler has an
 * empty body.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.tabs.TabPage;

public class AlertPromptFragment extends ListBaseFragment implements TabPage {
    private TextView laterButton;
    private TextView okButton;

    @Override protected int getLayoutId() {
        return R.layout.page_alert_prompt;
    }

    @Override public int getSpanCount() {
        return super.getSpanCount();
    }

    /**
     * Returns null because the page takes no arguments.
     */
    @Override public Bundle getPageArguments() {
        return null;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        laterButton = view.findViewById(R.id.btn_later);
        okButton = view.findViewById(R.id.btn_ok);

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // This is the only place the page writes the flag. Nothing here reads it back or
                // dismisses the page.
                DefaultApplication.getAppSettings().putBoolean("MAIN_ALERT_NOTIFICATION_SHOWN", true);
            }
        });
    }
}
