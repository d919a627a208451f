/*
 * Shows a text from the local database's hikmetname content over a random remote background image,
 * with buttons to share the card as an image or load another text. onViewCreated calls
 * loadNewHikmet, and onResume calls showCachedHikmet. showCachedHikmet re-shows the text saved
 * under LAST_HIKMETNAME when the time under LAST_HIKMETNAME_REFRESH is on the same formatted date
 * and less than a day old; otherwise it loads a new one. The background image is not saved and
 * changes only when loadNewHikmet runs. Empty data or any exception hides the container.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.ads.LanguageManager;
import app.data.ServerUrl;
import app.util.AppUtils;
import app.util.ScreenshotHelper;
import app.tabs.TabPage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DailyDBManager;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Fragment for displaying daily hikmetname.
 * Shows hikmetname content from database with random background images.
 */
public class HikmetnameFragment extends ListBaseFragment implements TabPage {

    private TextView hikmetText;
    private ImageView backgroundImage;
    private RelativeLayout contentContainer;
    private ImageView shareButton;
    private ImageView refreshButton;

    @Override
    protected int getLayoutId() {
        return R.layout._fragment_hikmetname;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are bound only in onViewCreated, so the cached text is shown only once they exist.
        if (!isAdded() || hikmetText == null || contentContainer == null || backgroundImage == null) {
            return;
        }

        showCachedHikmet();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hikmetText = view.findViewById(R.id.hikmet_text);
        backgroundImage = view.findViewById(R.id.background_image);
        contentContainer = view.findViewById(R.id.hikmet_container);
        shareButton = view.findViewById(R.id.hikmet_share_button);
        refreshButton = view.findViewById(R.id.hikmet_refresh_button);

        shareButton.setOnClickListener(this::shareCard);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        // Set localized title
        TextView titleText = view.findViewById(R.id.hikmet_title_text);
        titleText.setText(LanguageManager.INSTANCE.translate("hikmetname"));

        // Loading here fills the card as soon as the view exists instead of waiting for onResume.
        loadNewHikmet();
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Vakitler";
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }
    
    /**
     * Captures the container, background image included, as a bitmap and passes it to the share
     * utility.
     */
    private void shareCard(View v) {
        // Ensure the content container and activity context are available before capturing.
        if (contentContainer != null && getActivity() != null) {
            // Use the ScreenshotHelper to capture the view.
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(contentContainer);
            // Use the existing utility to share the image.
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    /**
     * Guarded by isAdded because loadNewHikmet needs a context for the database.
     */
    private void onRefreshClicked(View v) {
        if (isAdded()) {
            loadNewHikmet();
        }
    }

    /**
     * nextInt(100) gives 0..99, so imageNumber runs from 1 to 100, and the image address is built
     * from it through ServerUrl.of. Glide ties the request to the activity and loads the image
     * into backgroundImage, cropped to fill with corners rounded by 16 pixels.
     */
    private void loadBackgroundImage() {
    if (!isAdded() || backgroundImage == null || getActivity() == null) {
        return;
    }
    
    Random random = new Random();
    int imageNumber = random.nextInt(100) + 1;
    String imageUrl = ServerUrl.of("https://cdn.backgrounds.example/bg/" + imageNumber + ".jpg");

    Glide.with(getActivity())
        .load(imageUrl)
        .fitCenter()
        .transform(new CenterCrop(), new RoundedCorners(16))
        .into(backgroundImage);
}


/**
 * Re-shows the saved text if it was stored on the same formatted date and less than 24 * 3600 *
 * 1000 = 86,400,000 ms ago. A missing, empty or unparsable timestamp, a different date or an older
 * one goes to loadNewHikmet instead, which also fetches a new background.
 */
private void showCachedHikmet() {
    if (!isAdded() || hikmetText == null || contentContainer == null || backgroundImage == null) {
        return;
    }
    
    try {
        Date lastShownDate = new Date();
        long nowTime = lastShownDate.getTime();
        long lastShownTime = 0L;
        String key = "LAST_HIKMETNAME_REFRESH";
        String lastRefresh = DefaultApplication.getAppSettings().getString(key, "");
        if (lastRefresh != null && !lastRefresh.isEmpty()) {
            try {
                lastShownTime = Long.parseLong(lastRefresh);
            } catch (NumberFormatException ignored) {
                loadNewHikmet();
                return;
            }
        } else {
            // Never shown: load new and record
            loadNewHikmet();
            return;
        }
        
        long lastDiff = nowTime - lastShownTime;

        String lastShowDate = AppUtils.formatDate(lastShownTime);
        String todayDate = AppUtils.formatDate(nowTime);
        
        if(!lastShowDate.equals(todayDate)) {
            loadNewHikmet();
            return;
        }

        if(lastDiff < 24 * 3600 * 1000) {
            DailyDBManager dbManager = new DailyDBManager(requireContext());
            // The list is loaded here only to catch empty data and to supply a random fallback.
            List<String> hikmetList = dbManager.getAllHikmetnameContent();

            if (hikmetList == null || hikmetList.isEmpty()) {
                contentContainer.setVisibility(View.GONE);
                return;
            }
            
            // Try to get the last hikmetname from shared preferences
            String key1 = "LAST_HIKMETNAME";
            String text = DefaultApplication.getAppSettings().getString(key1, null);
            
            // A blank saved text falls back to a random entry. That entry is shown but not saved,
            // and it does not update the timestamp.
            if(text == null || text.trim().isEmpty()) {
                // If no cached hikmetname, show a random one
                Random random = new Random();
                text = hikmetList.get(random.nextInt(hikmetList.size()));
            }

            hikmetText.setText(text);
            // Whitespace-only text hides the card just as empty text does.
            contentContainer.setVisibility(text.trim().isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            loadNewHikmet();
        }
    } catch (Exception ignored) {
        contentContainer.setVisibility(View.GONE);
    }
}

/**
 * Picks a random entry, shows it, starts a new background load, then saves the text and the
 * current time, so the next same-date resume re-shows this text. A null entry is shown and saved
 * as an empty string, which hides the card. Saving comes after the background load, so if that
 * load throws, the catch hides the card and nothing is saved.
 */
private void loadNewHikmet() {
    if (!isAdded() || hikmetText == null || contentContainer == null || backgroundImage == null) {
                return;
            }
            
    try {
        Date now = new Date();
        DailyDBManager dbManager = new DailyDBManager(requireContext());
        List<String> hikmetList = dbManager.getAllHikmetnameContent();

        if (hikmetList == null || hikmetList.isEmpty()) {
            contentContainer.setVisibility(View.GONE);
            return;
        }

        Random random = new Random();
        String selected = hikmetList.get(random.nextInt(hikmetList.size()));
        String content = (selected != null) ? selected : "";
        

        hikmetText.setText(content);
        contentContainer.setVisibility(content.trim().isEmpty() ? View.GONE : View.VISIBLE);
        
        // Load new background image
        loadBackgroundImage();
        
        // Save the new hikmetname and current time
        String key = "LAST_HIKMETNAME";
        DefaultApplication.getAppSettings().putString(key, content);
        String key2 = "LAST_HIKMETNAME_REFRESH";
        String lastRefresh2 = String.valueOf(now.getTime());
        DefaultApplication.getAppSettings().putString(key2, lastRefresh2);
    } catch (Exception e) {
        contentContainer.setVisibility(View.GONE);
    }
}

}
