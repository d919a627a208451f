/*
 * Shows a card for today's special date when there is one. getSpanCount gives the card zero span
 * on other days. On each resume, loadSpecialDate looks up today's SpecialDate, takes the display
 * name from the database's special-date map by the date's key and the description from the object
 * itself, and fills the two text views. A background image, picked at random from a remote
 * numbered set, is loaded with Glide on first display and again whenever the refresh icon is
 * tapped. backgroundIndex is the state shared by those two paths, and sharing captures the card as
 * a bitmap.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;
import app.data.ServerUrl;
import app.util.AppUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DailyDBManager;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.SpecialDate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import app.util.ScreenshotHelper;

public class SpecialDateFragment2 extends ListBaseFragment implements TabPage {

    private ImageView backgroundImage;
    private ImageView shareButton;
    private ImageView refreshButton;
    private LinearLayout container;
    private TextView nameText;
    private TextView descText;
    /**
     * 0 means no background has been requested yet. loadRandomBackground sets it to the chosen
     * number, 1..100, once the Glide request has been issued without throwing.
     */
    private int backgroundIndex = 0;

    public SpecialDateFragment2() {
        super();
    }

    // Only takes space when today is a special date.
    @Override
    public int getSpanCount() {
        // Formatting and then parsing with the same pattern drops the time of day. For example,
        // 14:35 on a given day becomes midnight of that day, and that is the value
        // findSpecialDateByDate receives here and in loadSpecialDate.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date today = new Date();
        try {
            SpecialDate todayDate = AppUtils.findSpecialDateByDate(sdf.parse(sdf.format(today)));
            if (todayDate != null) {
                return super.getSpanCount();
            }
        } catch (Exception e) {
            // A parse or lookup failure is treated as no special date, so the card takes no space.
            return 0;
        }

        return 0;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_sub_lastspecialdate2;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The views are only bound in onViewCreated, so the content is first loaded here; every
        // later resume reloads it.
        if (isAdded() && nameText != null && descText != null && container != null) {
            loadSpecialDate();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backgroundImage = view.findViewById(R.id.backh3i);

        shareButton = view.findViewById(R.id.lastspecialshare2);
        refreshButton = view.findViewById(R.id.lastspecialrefresh2);
        container = view.findViewById(R.id.lastspecial_wrapper2_linear);
        nameText = view.findViewById(R.id.specialdate_name);
        descText = view.findViewById(R.id.specialdate_desc);

        if (refreshButton != null) {
            refreshButton.setOnClickListener(this::onRefreshClick);
        }

        if (shareButton != null) {
            shareButton.setOnClickListener(this::shareContainer);
        }

    }

    /**
     * Refresh only swaps the background; the name and description stay unchanged.
     */
    private void onRefreshClick(View w) {
        loadRandomBackground();
    }

    private void shareContainer(View view) {
        if (container != null && getActivity() != null) {
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(container);
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    private void loadRandomBackground() {
        if (backgroundImage != null && getActivity() != null && isAdded()) {
            Random random = new Random();
            // nextInt(100) yields 0..99, so adding 1 gives 1..100 and keeps 0 free as the "not
            // loaded" marker.
            int randomIndex = random.nextInt(100) + 1;

            try {
                Glide.with(getActivity())
                        .load(ServerUrl.of("https://cdn.app.example/bg/" + randomIndex + ".jpg"))
                        .fitCenter()
                        .transform(new CenterCrop(), new RoundedCorners(16))
                        .into(backgroundImage);
                // Glide loads asynchronously, so this records that a request was made, not that
                // the download finished. If the call throws, the value stays as it was.
                backgroundIndex = randomIndex;
            } catch (Exception ignored) {

            }
        }
    }

    private void loadSpecialDate() {
        if (nameText == null || descText == null || container == null || !isAdded()) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Date today = new Date();

        try {
            SpecialDate todayDate = AppUtils.findSpecialDateByDate(sdf.parse(sdf.format(today)));
            if (todayDate != null) {
                DailyDBManager manager = new DailyDBManager(DefaultApplication.appContext);

                HashMap<String, String> specialDateMap = manager.getAllSpecialDates();

                // The name comes from the map entry for todayDate.key. A null map, key or entry
                // leaves the name empty.
                String name = null;
                if (specialDateMap != null && todayDate.key != null) {
                    name = specialDateMap.get(todayDate.key);
                }

                String description = todayDate.getDateDesc() != null ? todayDate.getDateDesc() : "";
                String safeName = name != null ? name : "";

                // The card is hidden only when both texts are empty. A date with a description but
                // no mapped name still shows, with a blank name.
                if (description.isEmpty() && safeName.isEmpty()) {
                    container.setVisibility(View.GONE);
                    return;
                }

                nameText.setText(safeName);
                descText.setText(description);

                // A background is requested only on the first successful display, so later resumes
                // keep the image chosen earlier or set by refresh.
                if (backgroundIndex == 0) {
                    loadRandomBackground();
                }

                container.setVisibility(View.VISIBLE);
            } else {
                // No special date today: the card is hidden, matching the zero span count.
                container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            container.setVisibility(View.GONE);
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
