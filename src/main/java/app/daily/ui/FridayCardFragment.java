/*
 * Shows a Friday card. On Fridays it picks one text from the daily database by week of the year
 * and shows it over a randomly chosen remote background image; on any other day it hides the
 * container. The content is reloaded in both onViewCreated and onResume, while the background is
 * chosen automatically only once per instance, tracked by currentBgIndex. The refresh button picks
 * a new background, and the share button captures the container as an image.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DailyDBManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.ads.LanguageManager;
import app.data.ServerUrl;
import app.util.AppUtils;
import app.util.ScreenshotHelper;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class FridayCardFragment extends ListBaseFragment implements TabPage {

    private TextView cumaText;
    private ImageView backgroundImage;
    /**
     * 0 means no background has been loaded yet. loadRandomBackground always stores a value from 1
     * to 100, so any nonzero value stops loadFridayContent from loading another one.
     */
    private int currentBgIndex = 0;
    private ImageView refreshButton;
    private ImageView shareButton;
    private LinearLayout cumaContainer;

    private void onRefreshClick(View view) {
        loadRandomBackground();
    }

    private void onShareClick(View view) {
        ScreenshotHelper screenshotHelper = ScreenshotHelper.getInstance();
        Bitmap bitmap = screenshotHelper.captureView(cumaContainer);
        AppUtils.shareImage(getActivity(), bitmap);
    }

    @Override
    public int getSpanCount() {
        // Uses the same Friday test on the device calendar as loadFridayContent, so the span and
        // the card's visibility agree.
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            return super.getSpanCount();
        }
        return 0;
    }

    @Override
    public Bundle getFragmentArgs() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Vakitler";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFridayContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backgroundImage = view.findViewById(R.id.backgroundImage);
        cumaText = view.findViewById(R.id.cumaText);
        cumaContainer = view.findViewById(R.id.cumaContainer);

        refreshButton = view.findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(v -> onRefreshClick(v));

        shareButton = view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(v -> onShareClick(v));

        TextView cumaKartiLabel = view.findViewById(R.id.cumaKartiLabel);
        cumaKartiLabel.setText(LanguageManager.INSTANCE.translate("fridaycard"));

        loadFridayContent();
    }

    private void loadRandomBackground() {
        // nextInt(100) returns 0 to 99, so adding 1 gives image numbers 1 through 100.
        int randomIndex = new Random().nextInt(100) + 1;

        // Glide loads the numbered image into backgroundImage, center-cropped and with rounded
        // corners of radius 16.
        Glide.with(this.getActivity())
                .load(ServerUrl.of("https://cdn.example/example/bg/" + randomIndex + ".jpg"))
                .fitCenter()
                .transform(new CenterCrop(), new RoundedCorners(16))
                .into(backgroundImage);

        currentBgIndex = randomIndex;
    }

    private void loadFridayContent() {


        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        if (dayOfWeek == Calendar.FRIDAY) {
            DailyDBManager db = new DailyDBManager(getContext());
            List<String> cumaContent = db.getAllCumaContent();

            // An empty table hides the card before any index is computed.
            if (cumaContent.isEmpty()) {
                this.cumaContainer.setVisibility(View.GONE);
                return;
            }

            // WEEK_OF_YEAR starts at 1, so subtracting 1 gives a zero-based index. Example: in
            // week 30 with only 25 entries, index 29 is out of range and the card is hidden.
            int weekOfYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
            int index = weekOfYear - 1;

            if (index < 0 || index >= cumaContent.size()) {
                this.cumaContainer.setVisibility(View.GONE);
                return;
            }

            String content = cumaContent.get(index);
            cumaText.setText(content);
            this.cumaContainer.setVisibility(View.VISIBLE);

            // Keeps the background on later resumes so it does not change every time the fragment
            // comes back.
            if (currentBgIndex == 0) {
                loadRandomBackground();
            }
        } else {
            this.cumaContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friday_card;
    }
}
