/*
 * Shows one hadith card. On view creation, and again on every resume, it asks the daily database
 * for the hadith-type daily item and writes its content, plus an optional bold source line, into a
 * text view as HTML. The whole card is hidden when no usable item comes back or any step throws.
 * The share icon turns the card into a bitmap with the screenshot helper and passes it to the
 * app's image-sharing utility, and the header text comes from the language manager.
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

public class DailyHadithFragment extends ListBaseFragment implements TabPage {
    private LinearLayout container;
    private TextView contentText;
    private ImageView shareButton;

    public DailyHadithFragment() {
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
        // The base fragment inflates this layout, so it must contain every id looked up in
        // onViewCreated; shareButton and headerText are used there without null checks.
        return R.layout.settings_sub_hadithcard;
    }

    @Override
    public void onResume() {
        super.onResume();

        // contentText stays null until onViewCreated has run, so this check keeps bindDailyItem
        // from running before the views exist. From then on, every resume rebinds with whatever
        // getDailyItem returns at that moment.
        if (contentText != null) {
            bindDailyItem();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentText = view.findViewById(R.id.content_hadith_text);
        shareButton = view.findViewById(R.id.share_hadith_button);
        container = view.findViewById(R.id.hadith_wrapper_linear);
        shareButton.setOnClickListener(this::shareContainer);
        TextView headerText = view.findViewById(R.id.daily_header_hadith_text);
        headerText.setText(
                LanguageManager.INSTANCE.translate("todayHadith")
        );

        bindDailyItem();
    }

    /**
     * requireContext below throws when the fragment is not attached, so detached calls return here
     * first.
     */
    private void bindDailyItem() {
        if (!isAdded()) {
            return;
        }

        if (contentText != null) {
            try {
                DailyDBManager manager = new DailyDBManager(requireContext());
                DailyItem item = manager.getDailyItem(DailyItemType.HADIS);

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

                // Example: content " Text " with source "Book 1" gives "Text<br><br><b>Book
                // 1</b>". With a blank or null source only "Text" is kept, so no trailing line
                // breaks appear.
                StringBuilder htmlBuilder = new StringBuilder();
                htmlBuilder.append(content.trim());

                if (source != null && !source.trim().isEmpty()) {
                    htmlBuilder.append("<br><br><b>")
                            .append(source.trim())
                            .append("</b>");
                }

                String finalHtml = htmlBuilder.toString();
                // The content is parsed as HTML too, so any tags stored in it are rendered rather
                // than shown as text.
                Spanned spannedText = Html.fromHtml(finalHtml, Html.FROM_HTML_MODE_LEGACY);
                contentText.setText(spannedText);

                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure, including a database error, hides the card instead of showing
                // partial text.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

    private void shareContainer(View view) {
        // The capture covers the whole container, so the header, text and source all go into the
        // shared image; nothing happens while the fragment has no activity.
        if (container != null && getActivity() != null) {
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(container);
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    @Override
    public String getTitle() {
        // Returns a fixed title string whatever the card shows; getSavedArguments supplies no
        // arguments.
        return "Vakitler";
    }

    @Override
    public Bundle getSavedArguments() {
        return null;
    }
}
