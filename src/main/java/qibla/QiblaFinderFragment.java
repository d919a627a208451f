/*
 * Menu screen with two buttons that open the compass screen or the direction-arrow screen as child
 * screens. It overrides openChildScreenForResult so that child screens start in ChildActivity on
 * behalf of this fragment.
 */
package qibla;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;

public class QiblaFinderFragment extends BaseFragment {

    private RelativeLayout compassButton;
    private RelativeLayout routerButton;

    private TextView compassLabel;
    private TextView routerLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qibla_finder;
    }

    /**
     * Names the fragment class under "Fragment" and attaches the bundle under "Data" only when one
     * is given. A non-null requestCode starts the activity for a result, and a null one starts it
     * plainly.
     */
    @Override
    public void openChildScreenForResult(Class screenClass, Bundle data, @Nullable Integer requestCode) {
        Intent i = new Intent(this.getContext(), ChildActivity.class);
        i.putExtra("Fragment", screenClass.getName());
        if (data != null) {
            i.putExtra("Data", data);
        }
        if (requestCode != null) {
            // Starting from this fragment rather than its activity sends any result back to this
            // fragment's onActivityResult.
            QiblaFinderFragment.this.startActivityForResult(i, requestCode.intValue());
        } else {
            QiblaFinderFragment.this.startActivity(i);
        }
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("qiblaFinder");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        compassButton = (RelativeLayout) view.findViewById(R.id.qibla_btn_compass);
        compassLabel = (TextView) view.findViewById(R.id.compass_label);
        routerLabel = (TextView) view.findViewById(R.id.router_label);
        compassLabel.setText(LanguageManager.INSTANCE.translate("qiblaCompass"));
        routerLabel.setText(LanguageManager.INSTANCE.translate("qiblaRouter"));
        compassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no data, so the intent carries only the fragment class name.
                openChildScreen(QiblaCompassFragment.class, null);
            }
        });

        routerButton = (RelativeLayout) view.findViewById(R.id.qibla_btn_router);
        routerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChildScreen(QiblaRouterFragment.class, null);
            }
        });
    }
}
