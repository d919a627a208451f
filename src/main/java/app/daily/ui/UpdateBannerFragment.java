/*
 * Shows a tappable banner announcing a new app version. getSpanCount gives it space only when the
 * application reports the running version as unsupported. Tapping the banner finds the first
 * Android entry in the application's version list and opens its URL with a view intent. The badge
 * text comes from the language manager.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;
import app.ads.LanguageManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.Version;

import java.util.List;

public class UpdateBannerFragment extends ListBaseFragment implements TabPage {

    private LinearLayout container;
    private TextView titleText;

    public UpdateBannerFragment() {
        super();
    }

    // Only takes space when an update is available.
    @Override
    public int getSpanCount() {
        // If the version check throws, the version is treated as supported, so the banner gets no
        // span.
        try {
            if (!DefaultApplication.isVersionSupported()) {
                return super.getSpanCount();
            }
        } catch (Exception ignored) {
        }

        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_banner_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.update_wrapper_linear);

        if (container != null) {
            container.setOnClickListener(this::openUpdateUrl);
        }

        titleText = view.findViewById(R.id.new_version_badge);
        if (titleText != null) {
            titleText.setText(
                    LanguageManager.INSTANCE.translate("new_version")
            );
        }

    }

    private void openUpdateUrl(View w) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        List<Version> versions = DefaultApplication.getVersions();
        if (versions == null || versions.isEmpty()) {
            return;
        }

        Version androidVersion = null;
        // Null entries are skipped, and only the first entry whose platform equals exactly
        // "Android" is used.
        for (Version v : versions) {
            if (v != null && "Android".equals(v.getPlatform())) {
                androidVersion = v;
                break;
            }
        }

        if (androidVersion == null) {
            return;
        }

        String url = androidVersion.getUrl();
        // A missing or blank URL makes the tap do nothing.
        if (url == null || url.trim().isEmpty()) {
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // startActivity runs only when some activity can handle the URI, which avoids the
            // exception thrown when nothing can. Any other failure is swallowed by the catch.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public Bundle getSavedArguments() {
        return null;
    }

}
