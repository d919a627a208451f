/*
 * Shows the daily verse card. Each time the view is created or the fragment resumes, it reads the
 * verse-type daily item from the daily database and sets the trimmed content, with an optional
 * bold source appended after a blank line, as HTML text. Any missing or blank content, or any
 * thrown exception, hides the card. Sharing renders the card container to a bitmap and passes it
 * to the app's image-sharing utility.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.ads.LanguageManager;
import app.tabs.TabPage;
import app.util.AppUtils;
import app.util.ScreenshotHelper;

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

public class DailyVerseFragment extends ListBaseFragment implements TabPage {

    private LinearLayout container;
    private TextView contentText;
    private ImageView shareButton;

    public DailyVerseFragment() {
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
        // The ids used in onViewCreated must be present in this layout, since shareButton and
        // headerText get no null checks.
        return R.layout.settings_sub_versecard;
    }

    @Override
    public void onResume() {
        super.onResume();

        // contentText is null before onViewCreated, so this check avoids binding too early. Later
        // resumes reload whatever getDailyItem currently returns.
        if (contentText != null) {
            bindDailyItem();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentText = view.findViewById(R.id.content_verse_text);
        shareButton = view.findViewById(R.id.share_verse_button);
        container = view.findViewById(R.id.daily_wrapper_linear);
        shareButton.setOnClickListener(this::shareContainer);
        TextView headerText = view.findViewById(R.id.daily_header_verse_text);
        headerText.setText(
                LanguageManager.INSTANCE.translate("todayVerse")
        );

        bindDailyItem();
    }

    private void bindDailyItem() {
        // requireContext throws for a detached fragment, hence this guard.
        if (!isAdded()) {
            return;
        }

        if (contentText != null) {
            try {
                DailyDBManager manager = new DailyDBManager(requireContext());
                DailyItem item = manager.getDailyItem(DailyItemType.AYET);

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

                // Example: content " A verse " and source " Ref 2:1 " give "A verse<br><br><b>Ref
                // 2:1</b>". A blank source adds nothing.
                StringBuilder htmlBuilder = new StringBuilder();
                htmlBuilder.append(content.trim());

                if (source != null && !source.trim().isEmpty()) {
                    htmlBuilder.append("<br><br><b>")
                            .append(source.trim())
                            .append("</b>");
                }

                String finalHtml = htmlBuilder.toString();
                // Markup already present in the content is rendered as HTML.
                Spanned spannedText = Html.fromHtml(finalHtml, Html.FROM_HTML_MODE_LEGACY);
                contentText.setText(spannedText);

                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure leaves the card hidden instead of half-filled.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

    private void shareContainer(View view) {
        // The bitmap is taken from the container, so everything on the card is shared; there is no
        // capture without an activity.
        if (container != null && getActivity() != null) {
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(container);
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    @Override
    public String getTitle() {
        // Returns a fixed title string independent of the content.
        return "Vakitler";
    }

    @Override
    public Bundle getSavedArguments() {
        return null;
    }
}
