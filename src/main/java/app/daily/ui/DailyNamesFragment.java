/*
 * Shows a card with one boy's name and one girl's name, each with its description, and keeps the
 * pair fixed for the day. Both paths read two name lists from the daily database by type: 0 is
 * used for the boy list and 1 for the girl list. pickDailyNames chooses random entries, shows
 * them, and stores their texts, list indexes and a refresh timestamp in app settings.
 * restoreDailyNames runs on each resume and reuses that stored selection while it is still valid,
 * falling through to pickDailyNames otherwise. Any exception in either path hides the card, and
 * sharing captures the card as a bitmap.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;
import app.util.AppUtils;
import app.util.ScreenshotHelper;
import app.ads.LanguageManager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DailyDBManager;
import com.drasavan.islamvakti.databases.NamedItem;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class DailyNamesFragment extends ListBaseFragment implements TabPage {

    private LinearLayout container;
    private TextView boyNameText;
    private TextView boyDescText;
    private ImageView shareButton;
    private TextView girlNameText;
    private TextView girlDescText;

    public DailyNamesFragment() {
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
        return R.layout.settings_sub_namecard;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onViewCreated only binds views and sets the header, so the names first appear here. The
        // null checks skip the call until those views are bound.
        if (isAdded() && boyNameText != null && girlNameText != null) {
            restoreDailyNames();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shareButton = view.findViewById(R.id.share_names_button);
        container = view.findViewById(R.id.names_wrapper_linear);

        shareButton.setOnClickListener(this::shareContainer);

        girlNameText = view.findViewById(R.id.girl_name_text);
        girlDescText = view.findViewById(R.id.girl_name_desc);
        boyNameText = view.findViewById(R.id.boy_name_text);
        boyDescText = view.findViewById(R.id.boy_name_desc);

        TextView headerText = view.findViewById(R.id.daily_header_names_text);
        headerText.setText(
                LanguageManager.INSTANCE.translate("todayNames")
        );
    }

    private void shareContainer(View view) {
        if (container != null && getActivity() != null) {
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(container);
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    // Shows the names saved today; otherwise picks new ones.
    private void restoreDailyNames() {
        if (!isAdded()) {
            return;
        }

        if (container != null && boyNameText != null && boyDescText != null && girlNameText != null && girlDescText != null) {
            try {
                Date now = new Date();

                // pickDailyNames stores this value as a string of epoch milliseconds. An empty
                // value, "-1" or an unparsable value each forces a new pick.
                String lastRefreshString = DefaultApplication.getAppSettings().getString("LAST_DAILYNAME_REFRESH", "");

                if (lastRefreshString == null || lastRefreshString.isEmpty()) {
                    pickDailyNames();
                    return;
                }

                if (lastRefreshString.equals("-1")) {
                    pickDailyNames();
                    return;
                }

                long lastRefreshTime;
                try {
                    lastRefreshTime = Long.parseLong(lastRefreshString);
                } catch (NumberFormatException e) {
                    pickDailyNames();
                    return;
                }

                // To restore, formatDate must give the same string for both times and the gap must
                // be under 86,400,000 ms (24 hours). Example: names picked at 09:00 and resumed at
                // 21:00 on the same day give a gap of 43,200,000 ms, so the saved names stay. Once
                // formatDate yields different strings for the two times, new names are picked.
                long timeDiff = now.getTime() - lastRefreshTime;
                String lastRefreshDate = AppUtils.formatDate(lastRefreshTime);
                String todayDate = AppUtils.formatDate(now.getTime());

                if (!lastRefreshDate.equals(todayDate)) {
                    pickDailyNames();
                    return;
                }

                // A negative gap, such as one left by a clock set back, also passes this check.
                if (timeDiff < 86400000) {
                    DailyDBManager manager = new DailyDBManager(requireContext());
                    List<NamedItem> boyNames = manager.getNamesByType(0);
                    List<NamedItem> girlNames = manager.getNamesByType(1);

                    // The lists are reloaded here only to check the saved indexes. If either list
                    // is empty there is nothing to restore, and pickDailyNames will then hide the
                    // card.
                    if (boyNames == null || girlNames == null || boyNames.isEmpty() || girlNames.isEmpty()) {
                        pickDailyNames();
                        return;
                    }

                    int savedBoyIndex = DefaultApplication.getAppSettings().getInt("LAST_DAILYNAME_BOY_INDEX", -1);
                    int savedGirlIndex = DefaultApplication.getAppSettings().getInt("LAST_DAILYNAME_GIRL_INDEX", -1);

                    // The indexes are checked against the current list sizes. A list that shrank
                    // to 5 entries while the saved index is 7 therefore leads to a fresh pick
                    // instead of an IndexOutOfBoundsException.
                    if (savedBoyIndex == -1 || savedGirlIndex == -1 || savedBoyIndex < 0 || savedBoyIndex >= boyNames.size() || savedGirlIndex < 0 || savedGirlIndex >= girlNames.size()) {
                        pickDailyNames();
                        return;
                    }

                    NamedItem boyNameItem = boyNames.get(savedBoyIndex);
                    NamedItem girlNameItem = girlNames.get(savedGirlIndex);

                    if (boyNameItem == null || girlNameItem == null) {
                        pickDailyNames();
                        return;
                    }

                    // The stored strings take priority. The list item's text, or "" when it is
                    // null, is used only when a key is missing, so the card shows what was saved
                    // even if the entry at that index has since changed.
                    String boyName = DefaultApplication.getAppSettings().getString("LAST_DAILYBOYNAME", boyNameItem.getName() != null ? boyNameItem.getName() : "");
                    String boyDesc = DefaultApplication.getAppSettings().getString("LAST_DAILYBOYDESC", boyNameItem.getDescription() != null ? boyNameItem.getDescription() : "");
                    String girlName = DefaultApplication.getAppSettings().getString("LAST_DAILYGIRLNAME", girlNameItem.getName() != null ? girlNameItem.getName() : "");
                    String girlDesc = DefaultApplication.getAppSettings().getString("LAST_DAILYGIRLDESC", girlNameItem.getDescription() != null ? girlNameItem.getDescription() : "");

                    girlNameText.setText(girlName);
                    girlDescText.setText(girlDesc);
                    boyNameText.setText(boyName);
                    boyDescText.setText(boyDesc);
                    container.setVisibility(View.VISIBLE);
                } else {
                    pickDailyNames();
                }
            } catch (Exception e) {
                // container is known to be non-null here because of the outer check.
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks a new random pair, shows it and saves it. restoreDailyNames calls this whenever the
     * saved selection cannot be reused.
     */
    private void pickDailyNames() {
        if (!isAdded()) {
            return;
        }

        if (container != null && boyNameText != null && boyDescText != null && girlNameText != null && girlDescText != null) {
            try {
                DailyDBManager manager = new DailyDBManager(requireContext());
                List<NamedItem> boyNames = manager.getNamesByType(0);
                List<NamedItem> girlNames = manager.getNamesByType(1);

                // This check must come before nextInt, which throws for a bound of 0.
                if (boyNames == null || girlNames == null || boyNames.isEmpty() || girlNames.isEmpty()) {
                    container.setVisibility(View.GONE);
                    return;
                }

                Date now = new Date();
                Random random = new Random();
                // Each index is uniform in [0, size), for example 0..39 for a 40-entry list, so it
                // is always a valid index for get().
                int randomBoyIndex = random.nextInt(boyNames.size());
                int randomGirlIndex = random.nextInt(girlNames.size());

                NamedItem boyNameItem = boyNames.get(randomBoyIndex);
                NamedItem girlNameItem = girlNames.get(randomGirlIndex);

                if (boyNameItem == null || girlNameItem == null) {
                    container.setVisibility(View.GONE);
                    return;
                }

                // Null texts become "", so neither the views nor the stored strings hold null.
                String boyName = boyNameItem.getName() != null ? boyNameItem.getName() : "";
                String boyDesc = boyNameItem.getDescription() != null ? boyNameItem.getDescription() : "";
                String girlName = girlNameItem.getName() != null ? girlNameItem.getName() : "";
                String girlDesc = girlNameItem.getDescription() != null ? girlNameItem.getDescription() : "";

                girlNameText.setText(girlName);
                girlDescText.setText(girlDesc);
                boyNameText.setText(boyName);
                boyDescText.setText(boyDesc);

                // Texts, indexes and the refresh time are saved together so restoreDailyNames can
                // rebuild this exact pair. It checks the index keys against the lists and displays
                // the text keys.
                DefaultApplication.getAppSettings().putString("LAST_DAILYBOYNAME", boyName);
                DefaultApplication.getAppSettings().putString("LAST_DAILYBOYDESC", boyDesc);
                DefaultApplication.getAppSettings().putString("LAST_DAILYGIRLNAME", girlName);
                DefaultApplication.getAppSettings().putString("LAST_DAILYGIRLDESC", girlDesc);
                DefaultApplication.getAppSettings().putInt("LAST_DAILYNAME_BOY_INDEX", randomBoyIndex);
                DefaultApplication.getAppSettings().putInt("LAST_DAILYNAME_GIRL_INDEX", randomGirlIndex);
                DefaultApplication.getAppSettings().putString("LAST_DAILYNAME_REFRESH", String.valueOf(now.getTime()));

                container.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getTitle() {
        // Returns an empty title and no saved arguments.
        return "";
    }

    @Override
    public Bundle getSavedArguments() {
        return null;
    }
}
