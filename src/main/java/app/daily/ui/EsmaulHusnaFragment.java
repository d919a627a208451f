/*
 * Shows one EsmaulHusnaDailyItem from the local daily database as a shareable card with its Arabic
 * text, name and subtitle. onResume calls refreshIfStale, which reads the time stored under
 * LAST_ESMA_REFRESH and has showItem either pick a new random item or keep currentIndex. With no
 * refresh button, the item changes only on resume. That happens when the stored time is missing,
 * unparsable, on a different formatted date or a full day old, or when currentIndex is unset or
 * out of range.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.ads.LanguageManager;
import app.util.AppUtils;
import app.util.ScreenshotHelper;
import app.tabs.TabPage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DailyDBManager;
import com.drasavan.islamvakti.databases.EsmaulHusnaDailyItem;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Fragment for displaying daily Esma-ul Husna item.
 */
public class EsmaulHusnaFragment extends ListBaseFragment implements TabPage {

    private TextView arabicText;
    private TextView nameText;
    private TextView subtitleText;
    private ImageView shareButton;
    private LinearLayout contentContainer;

    /**
     * Index into the list from getAllEsmaulHusna. The value -1 makes the next showItem pick at
     * random whatever its argument, so a newly created fragment always shows a fresh pick.
     */
    int currentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout._fragment_esmaul_husna;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are bound only in onViewCreated, so nothing is refreshed until they exist.
        if (!isAdded() || arabicText == null || nameText == null || subtitleText == null || contentContainer == null) {
            return;
        }

        refreshIfStale();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shareButton = view.findViewById(R.id.esma_share_button);
        contentContainer = view.findViewById(R.id.esma_container);
        arabicText = view.findViewById(R.id.arabic_text);
        nameText = view.findViewById(R.id.name_text);
        subtitleText = view.findViewById(R.id.subtitle_text);

        shareButton.setOnClickListener(this::shareCard);

        // Localized title
        TextView titleText = view.findViewById(R.id.esma_title_text);
        titleText.setText(LanguageManager.INSTANCE.translate("esmaulHusna"));
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public String getTitle() {
        // The tab title goes through the same translation key as the card heading set in
        // onViewCreated.
        return LanguageManager.INSTANCE.translate("esmaulHusna");
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    /**
     * Captures the container as a bitmap and passes it to the share utility. Nothing happens
     * without an activity.
     */
    private void shareCard(View v) {
        if (contentContainer != null && getActivity() != null) {
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(contentContainer);
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    /**
     * The stored value is a millisecond timestamp string. An empty or unparsable one leads
     * straight to a new pick without comparing dates.
     */
    private void refreshIfStale() {
        if (!isAdded() || arabicText == null || nameText == null || subtitleText == null || contentContainer == null) return;
        try {
            Date now = new Date();
            long lastShown = 0L;
            String key = "LAST_ESMA_REFRESH";
            String lastRefresh = DefaultApplication.getAppSettings().getString(key, "");
            if (lastRefresh != null && !lastRefresh.isEmpty()) {
                try {
                    lastShown = Long.parseLong(lastRefresh);
                } catch (NumberFormatException ignored) {
                    showItem(true);
                    return;
                }
            } else {
                // Never shown: refresh now
                showItem(true);
                return;
            }

            // When the formatted dates match, the item is kept while diff is under 24 * 3600 *
            // 1000 = 86,400,000 ms. A negative diff also keeps it.
            long diff = now.getTime() - lastShown;
            String lastShowDate = AppUtils.formatDate(lastShown);
            String todayDate = AppUtils.formatDate(now.getTime());
            if (!lastShowDate.equals(todayDate)) {
                // Different day: refresh immediately
                showItem(true);
                return;
            }

            // Same day: show cached if not stale
            if (diff < 24 * 3600 * 1000) {
                showItem(false);
            } else {
                showItem(true);
            }
        } catch (Exception ignored) {
            // Any error while reading settings or formatting dates hides the card.
            contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the whole list on each call. true forces a new index and stores the current time
     * under LAST_ESMA_REFRESH. false reuses currentIndex when it is within bounds.
     */
    private void showItem(Boolean ignoreCheck) {
        if (!isAdded() || arabicText == null || nameText == null || subtitleText == null || contentContainer == null) return;
        try {
            Date now = new Date();
            DailyDBManager dbManager = new DailyDBManager(requireContext());
            List<EsmaulHusnaDailyItem> list = dbManager.getAllEsmaulHusna();

            if (list == null || list.isEmpty()) {
                contentContainer.setVisibility(View.GONE);
                return;
            }

            if (ignoreCheck || currentIndex < 0 || currentIndex >= list.size()) {
                currentIndex = new Random().nextInt(list.size());
                String key = "LAST_ESMA_REFRESH";
                String lastRefresh = String.valueOf(now.getTime());
                DefaultApplication.getAppSettings().putString(key, lastRefresh);
            }

            if (currentIndex < 0 || currentIndex >= list.size()) {
                currentIndex = new Random().nextInt(list.size());
            }

            EsmaulHusnaDailyItem selected = list.get(currentIndex);
            if (selected == null) {
                contentContainer.setVisibility(View.GONE);
                return;
            }

            // Null fields become empty strings so the views never receive null and the emptiness
            // test below works.
            String englishName = (selected.getName() != null) ? selected.getName() : "";
            String arabic = (selected.getArabic() != null) ? selected.getArabic() : "";
            String suruCem = (selected.getSubtitle() != null) ? selected.getSubtitle() : ""; 

            String line1 = englishName;
            String line2 = suruCem;

            nameText.setText(line1);
            arabicText.setText(arabic);
            subtitleText.setText(line2);

            // The card is hidden only when all three strings are empty. Any one non-empty field
            // keeps it visible.
            boolean empty = line1.isEmpty() && arabic.isEmpty() && line2.isEmpty() ;
            contentContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {
            contentContainer.setVisibility(View.GONE);
        }
    }
}
