/*
 * Shows the daily prayer card. On view creation and on each resume it fetches the prayer-type
 * daily item from the daily database and renders the trimmed content, followed by a bold source
 * line when one is present, as HTML in the content view. A missing item, blank content or any
 * exception hides the card. The share icon captures the card as a bitmap and hands it to the app's
 * image-sharing utility.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;
import app.util.AppUtils;
import app.util.ScreenshotHelper;
import app.ads.LanguageManager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DailyDBManager;
import com.drasavan.islamvakti.databases.DailyItem;
import com.drasavan.islamvakti.databases.DailyItemType;

public class DailyPrayerFragment extends ListBaseFragment implements TabPage {
    private LinearLayout container;
    private TextView contentText;
    private ImageView shareButton;

    public DailyPrayerFragment() {
        super();
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Every id looked up in onViewCreated must exist in this layout; shareButton and
        // headerText are dereferenced without null checks.
        return R.layout.settings_sub_prayercard;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume is skipped until onViewCreated has set contentText. After that, each resume
        // refreshes the card from getDailyItem.
        if (contentText != null) {
            bindDailyItem();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentText = view.findViewById(R.id.content_prayer_text);
        shareButton = view.findViewById(R.id.share_prayer_button);
        container = view.findViewById(R.id.prayer_wrapper_linear);
        shareButton.setOnClickListener(this::shareContainer);
        TextView headerText = view.findViewById(R.id.daily_header_prayer_text);
        headerText.setText(
                LanguageManager.INSTANCE.translate("todayPray")
        );

        bindDailyItem();
    }

    /**
     * Returns early when detached, because requireContext would throw.
     */
    private void bindDailyItem() {
        if (!isAdded()) {
            return;
        }

        if (contentText != null) {
            try {
                DailyDBManager manager = new DailyDBManager(requireContext());
                DailyItem item = manager.getDailyItem(DailyItemType.DUA);

                if (item == null) {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                    return;
                }

                String content = item.getContent();
                String source = item.getSource();

                if (content == null || content.trim().isEmpty()) {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                    return;
                }

                // Example: content "Prayer text" with source "Ref" becomes "Prayer
                // text<br><br><b>Ref</b>". Without a source, only the trimmed content remains.
                StringBuilder htmlBuilder = new StringBuilder();
                htmlBuilder.append(content.trim());

                if (source != null && !source.trim().isEmpty()) {
                    htmlBuilder.append("<br><br><b>")
                            .append(source.trim())
                            .append("</b>");
                }

                String finalHtml = htmlBuilder.toString();
                // Tags inside the stored content are interpreted as HTML, not shown literally.
                Spanned spannedText = Html.fromHtml(finalHtml, Html.FROM_HTML_MODE_LEGACY);
                contentText.setText(spannedText);

                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Errors from the database or the HTML parse hide the card rather than surface.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

    private void shareContainer(View view) {
        // Captures the whole container, header included. It does nothing while the fragment has no
        // activity.
        if (container != null && getActivity() != null) {
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(container);
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    @Override
    public String getTitle() {
        // Returns a fixed title string, the same one the hadith and verse cards return.
        return "Vakitler";
    }

    @Override
    public Bundle getSavedArguments() {
        return null;
    }
}
